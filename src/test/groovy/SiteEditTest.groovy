/*
 * Checks the site pages end to end over real HTTP. A server starts once, when the class loads, on
 * port 0, so the system picks a free port. Each test requests pages and asserts on the returned
 * HTML or status codes. Save tests post JSON and then read back either the stored record or the
 * new edit page. All tests share and change one in-memory dataset.
 */
import org.junit.Test

class SiteEditTest {
	static server = Start.start(0), base = "http://localhost:$server.address.port"

	static HttpURLConnection open(String path, String post = null) {
		HttpURLConnection c = new URL(base + path).openConnection()
		// Writing a body makes HttpURLConnection send a POST, so the request is a plain GET when
		// there is no body.
		if (post) { c.doOutput = true; c.outputStream << post }
		c
	}

	static String shows(String path, String... texts) {
		// Reading inputStream throws for 4xx and 5xx statuses, so shows suits only pages that are
		// expected to succeed, and the refusal test checks responseCode instead.
		def html = open(path).inputStream.getText('UTF-8')
		texts.each { assert html.contains(it) }
		html
	}

	@Test void eachModeShowsItsTitleBreadcrumbFormAndConfiguration() {
		shows '/site/create', '<title>New | Sites</title>', '<option value="Pastoral">Pastoral</option>', '<script src="/js/drawmap.js">', '<form action="/site/update" class="form-inline">', 'title="Area of site: ', '<div class="span4"><label>Datum</label><input', 'placeholder="WGS84"', '<label>Notes</label><textarea'
		shows '/site/createForProject?projectId=p2', "projectId: 'p2'"
		shows '/site/edit/s1', '<title>Edit | Bend Creek | Sites</title>', '<a href="/site/index/s1">Bend Creek</a>', 'value="Bend Creek"', 'extent: {"geometry"', "ajaxUpdate/s1'", "checkForState=true'"
	}

	@Test void newSiteSavedOpensOnItsEditPage() {
		// The new id is pulled from the {"id":"..."} reply by regex. The edit page must then show
		// the name with its angle brackets escaped.
		def id = (open('/site/ajaxUpdate', '{"name":"Ridge <top>"}').inputStream.text =~ /"id":"(.+)"/)[0][1]
		shows "/site/edit/$id", '<title>Edit | Ridge &lt;top&gt; | Sites</title>', 'poi: [],'
	}

	@Test void editSavedChangesTheStoredSite() {
		assert open('/site/ajaxUpdate/s1', '{"notes":"Gate open"}').responseCode == 200
		// The posted notes replace the old ones, while the name stays as it was, because the
		// update merges into the stored site.
		assert Start.data.sites.s1.subMap(['name', 'notes']) == [name: 'Bend Creek', notes: 'Gate open']
	}

	@Test void proxyListsKnownShapesAndAnswersOne() {
		assert open('/proxy/features').inputStream.text.count('Polygon') == 2
		assert open('/proxy/feature?id=f2').inputStream.text =~ /148,-34.*"Paddock"/
	}

	@Test void developmentPanelShowsOnlyInDevelopment() {
		shows '/site/edit/s1', '<pre>'
		System.setProperty('grails.env', 'production')
		// The property is cleared in finally, so a failing assertion can't leave later tests
		// running in production mode.
		try { assert !shows('/site/edit/s1').contains('<pre>') } finally { System.clearProperty('grails.env') }
	}

	@Test void unknownRecordsAndBadBodiesAreRefused() {
		assert [open('/site/edit/nope'), open('/site/createForProject?projectId=nope'), open('/site/ajaxUpdate', 'not json'), open('/proxy/feature?id=nope')]*.responseCode == [404, 404, 400, 404]
	}
}
