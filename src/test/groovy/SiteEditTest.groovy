import org.junit.AfterClass
import org.junit.Test

class SiteEditTest {
	static server = Start.start(0), base = "http://localhost:$server.address.port"

	@AfterClass static void stop() { server.stop(0) }

	static HttpURLConnection open(String path, String post = null) {
		HttpURLConnection c = new URL(base + path).openConnection()
		if (post) { c.doOutput = true; c.outputStream << post }
		c
	}

	static String shows(String path, String... texts) {
		def html = open(path).inputStream.getText('UTF-8')
		texts.each { assert html.contains(it) }
		html
	}

	@Test void eachModeShowsItsTitleAndBreadcrumb() {
		shows '/site/create', '<title>New | Sites</title>', '<li class="active">New</li>', '<option value="none">choose site type</option><option value="Pastoral">Pastoral</option>', '<script src="/webjars/jquery/1.11.1/jquery.min.js"></script><script src="/webjars/knockout/3.5.1/knockout.js">', '<script src="/js/drawmap.js">'
		shows '/site/createForProject?projectId=p2', '<li>Dune Watch / </li>'
		shows '/site/edit/s1', '<title>Edit | Bend Creek | Sites</title>', '<a href="/site/index/s1">Bend Creek</a>'
	}

	@Test void ownTagsWrapTheirBodiesAndPassOnTheirAttributes() {
		shows '/site/create', '<form action="/site/update" class="form-inline">', '<span class="help" title="Area of site: ', '<div class="span4"><label>Datum</label><input type="text" data-bind="value:geometry().datum, enable: hasCoordinate()" placeholder="WGS84" readonly', '<div class=""><label>Notes</label><textarea data-bind="value: notes" id="notes" class="span12" rows="3" cols="50"></textarea>'
	}

	@Test void newSiteSavedOpensOnItsEditPage() {
		def id = (open('/site/ajaxUpdate', '{"name":"Ridge <top>"}').inputStream.text =~ /"id":"(.+)"/)[0][1]
		shows "/site/edit/$id", '<title>Edit | Ridge &lt;top&gt; | Sites</title>', 'poi: [],'
	}

	@Test void editSavedChangesTheStoredSite() {
		assert open('/site/ajaxUpdate/s1', '{"notes":"Gate open"}').responseCode == 200
		assert Start.data.sites.s1.subMap(['name', 'notes']) == [name: 'Bend Creek', notes: 'Gate open']
	}

	@Test void editModePrintsTheSiteIntoTheFormAndTheConfiguration() {
		shows '/site/edit/s1', 'data-bind="value: name" type="text" value="Bend Creek"', "name: 'Bend Creek'", 'extent: {"geometry":{"decimalLatitude":-35.2', "projects: [\"p1\"]", "ajaxUpdateUrl: '/site/ajaxUpdate/s1'", "returnTo: 'http://localhost:8080/site/edit/s1?checkForState=true'"
		shows '/site/createForProject?projectId=p2', "projectId: 'p2'", "projectUrl: 'http://localhost:8080/project/index/p2'"
	}

	@Test void developmentPanelShowsOnlyInDevelopment() {
		shows '/site/edit/s1', '<pre>'
		System.setProperty('grails.env', 'production')
		try { assert !shows('/site/edit/s1').contains('<pre>') } finally { System.clearProperty('grails.env') }
	}

	@Test void unknownRecordsAndBadBodiesAreRefused() {
		assert [open('/site/edit/nope'), open('/site/createForProject?projectId=nope'), open('/site/ajaxUpdate', 'not json')]*.responseCode == [404, 404, 400]
	}
}
