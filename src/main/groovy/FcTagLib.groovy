/**
 * Renders labelled form fields. field removes outerClass and label from the attribute map, so
 * those two never reach the control. Every remaining attribute is written as name="value" between
 * the given opening and closing markup, and the result is wrapped in a div.
 */
class FcTagLib {
	static namespace = 'fc'

	static String field(Map attrs, String open, String close) {
		def outerClass = attrs.remove('outerClass'), label = attrs.remove('label')
		"<div class=\"${outerClass ?: ''}\"><label>$label</label>$open${attrs.collect { k, v -> " $k=\"$v\"" }.join()}$close</div>"
	}

	def iconHelp = { attrs, body -> out << "<span class=\"help\" title=\"$attrs.title: ${body()}\">?</span>" }
	def textField = { attrs, body -> out << field(attrs, '<input type="text"', '/>') }
	def textArea = { attrs, body -> out << field(attrs, '<textarea', '></textarea>') }
}
