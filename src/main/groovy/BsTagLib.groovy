/**
 * Wraps the body in a form aimed at createLink for attrs.action, adding form-inline only when
 * inline is the string 'true'.
 */
class BsTagLib {
	static namespace = 'bs'

	def form = { attrs, body -> out << "<form action=\"${createLink(action: attrs.action)}\"${attrs.inline == 'true' ? ' class="form-inline"' : ''}>${body()}</form>" }
}
