import org.junit.Test

class SiteEditTest {
	static String page(Map model) { new gsp_fieldcapturePlugin_siteedit_gsp().render([params: [boolean: { false }], grailsApplication: [config: new ConfigObject()], controllerName: 'site'] + model) }

	static String shows(String html, String... texts) {
		texts.each { assert html.contains(it) }
		html
	}

	@Test void createModeShowsTitleTypeSelectAndModuleScripts() {
		shows page(create: true), '<title>New | Sites</title>', '<li class="active">New</li>', '<option value="none">choose site type</option><option value="Pastoral">Pastoral</option>', '<script src="/webjars/jquery/1.11.1/jquery.min.js"></script><script src="/webjars/knockout/3.5.1/knockout.js">', '<script src="/js/drawmap.js">'
	}

	@Test void ownTagsWrapTheirBodiesAndPassOnTheirAttributes() {
		shows page(create: true), '<form action="/site/update" class="form-inline">', '<span class="help" title="Area of site: ">', '<div class="span4"><label>Datum</label><input type="text" data-bind="value:geometry().datum, enable: hasCoordinate()" placeholder="WGS84" readonly', '<div class=""><label>Notes</label><textarea data-bind="value: notes" id="notes" class="span12" rows="3" cols="50"></textarea>'
	}
}
