// Stand-ins for the host's g:, sitemesh: and r: tag libraries.
class GrailsTagLib {
	static namespace = 'g'

	static String url(Map attrs, String controllerName) {
		def query = attrs.params?.collect { k, v -> "$k=$v" }?.join('&')
		"/${attrs.controller ?: controllerName}/${attrs.action ?: 'index'}${attrs.id != null ? '/' + attrs.id : ''}${query ? '?' + query : ''}"
	}

	def createLink = { attrs, body -> out << url(attrs, controllerName) }
	def link = { attrs, body -> out << "<a href=\"${url(attrs, controllerName)}\">${body()}</a>" }
	def resource = { attrs, body -> out << "/$attrs.dir/$attrs.file" }
	def hiddenField = { attrs, body -> out << "<input type=\"hidden\" name=\"$attrs.name\" id=\"$attrs.name\" value=\"${attrs.value?.encodeAsHTML() ?: ''}\"/>" }
	def select = { attrs, body ->
		def from = attrs.remove('from'), keys = attrs.remove('keys')
		out << "<select${attrs.collect { k, v -> " $k=\"$v\"" }.join()}>${[keys, from].transpose().collect { k, v -> "<option value=\"$k\">$v</option>" }.join()}</select>"
	}
}

class SitemeshTagLib {
	static namespace = 'sitemesh'

	def captureMeta = { attrs, body -> out << "<meta name=\"$attrs.name\" content=\"$attrs.content\"/>" }
	def captureTitle = { attrs, body -> out << "<title>${body()}</title>" }
	def wrapTitleTag = { attrs, body -> out << body() }
	def captureHead = { attrs, body -> out << "<head>${body()}</head>" }
	def captureBody = { attrs, body -> out << "<body>${body()}</body>" }
}

class ResourcesTagLib {
	static namespace = 'r'
	static modules = [jquery: 'webjars/jquery/1.11.1/jquery.min', knockout: 'webjars/knockout/3.5.1/knockout', amplify: 'webjars/amplifyjs/1.1.0/amplify.min', jqueryValidationEngine: 'js/validationEngine', drawmap: 'js/drawmap']
	Set done = []

	/**
	 * Unlike the Resources plugin, whose r:require only records modules, this stub writes the
	 * script tags at once.
	 */
	def require = { attrs, body -> ['jquery', *attrs.modules.split(/, */)].each { if (done.add(it)) out << "<script src=\"/${modules[it]}.js\"></script>" } }
	def script = { attrs, body -> out << "<script>${body()}</script>" }
}
