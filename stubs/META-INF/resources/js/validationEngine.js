// Stand-in for the jQuery Validation Engine plug-in: the rules required, custom[number], min[n] and max[n], with a prompt beside each failing field.
(function ($) {
	function check(el) {
		var rules = /validate\[(.*)\]/.exec($(el).attr('data-validation-engine') || el.className), v = $.trim($(el).val()), error;
		(rules ? rules[1].split(',') : []).forEach(function (rule) {
			var n = parseFloat(rule.slice(4, -1));
			if (error || !v && rule != 'required') return;
			error = !v ? 'This field is required' : rule == 'custom[number]' && parseFloat(v) != v ? 'A number is required'
				: /^min/.test(rule) && v < n ? 'The least value is ' + n : /^max/.test(rule) && v > n ? 'The greatest value is ' + n : null;
		});
		$(el).next('.formError').remove();
		if (error) $(el).after($('<span class="formError" style="color:red">').text(error));
		return !error;
	}
	$.fn.validationEngine = function (action) {
		if (action == 'validate') return !this.find('[data-validation-engine], [class*="validate["]').filter(function () { return !check(this); }).length;
		return this.on('change', 'input', function () { check(this); });
	};
})(jQuery);
