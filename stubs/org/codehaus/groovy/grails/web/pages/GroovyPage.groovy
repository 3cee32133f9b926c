// Stand-in for Grails's GroovyPage: runs a precompiled page with its HTML parts and tags.
package org.codehaus.groovy.grails.web.pages

abstract class GroovyPage extends Script {
	protected Map jspTags, bodies = [:], libs = ['GrailsTagLib', 'SitemeshTagLib', 'ResourcesTagLib', 'FcTagLib', 'BsTagLib'].collectEntries { Class.forName(it).newInstance().with { [namespace, it] } }
	protected Map htmlParts = getClass().getResource(getClass().name + '.html').getText('UTF-8').split(/(?m)\n?^@@/).tail().collectEntries { it.split('\n', 2) as List }
	protected PageOut out = new PageOut()

	GroovyPage() { init() }
	protected void init() {}
	Writer getOut() { out }
	Writer getExpressionOut() { out }
	void registerSitemeshPreprocessMode() {}
	def getProperty(String name) { try { super.getProperty(name) } catch (MissingPropertyException e) { null } }

	String render(Map model) {
		binding = new Binding(model)
		// use(GroovyPage) makes the static encodeAsHTML and encodeAsJavaScript callable on any
		// value during the run. In Grails, codecs add these methods to every object instead.
		use(GroovyPage) { this.run() }
		out
	}

	void printHtmlPart(int n) { out.print(htmlParts[n as String]) }
	void createTagBody(int i, Closure body) { bodies[i] = body }
	void createClosureForHtmlPart(int part, int i) { bodies[i] = { printHtmlPart(part) } }
	void invokeTag(String name, String namespace, int line, Map attrs, int body) { tag(namespace, name)(attrs, bodies[body] ? out.&capture.curry(bodies[body]) : { '' }) }
	def methodMissing(String name, args) { out.capture { tag('g', name)(args[0], { '' }) } }
	protected Closure tag(String namespace, String name) { libs[namespace]."$name".rehydrate(this, libs[namespace], libs[namespace]) }

	static String encodeAsHTML(value) { groovy.xml.XmlUtil.escapeXml(value as String) }
	static String encodeAsJavaScript(value) { groovy.json.StringEscapeUtils.escapeJavaScript(value as String) }

	static class PageOut extends StringWriter {
		void print(value) { if (value != null) write(value as String) }
		String capture(Closure c) { int n = buffer.length(); c(); def text = buffer.substring(n); buffer.length = n; text }
	}
}
