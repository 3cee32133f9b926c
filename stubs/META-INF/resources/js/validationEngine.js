// Stand-in for the jQuery Validation Engine: required, custom[number], min[n], max[n].
(function ($) {
	function check(el) {
		var r = $(el).attr('data-validation-engine'), v = $.trim(el.value), min = /min\[(.+?)\]/.exec(r), max = /max\[(.+?)\]/.exec(r),
			error = !v ? /required/.test(r) && 'Required' : /number/.test(r) && parseFloat(v) != v ? 'Not a number'
				: min && +v < min[1] ? 'At least ' + min[1] : max && +v > max[1] ? 'At most ' + max[1] : '';
		$(el).next('.formError').remove();
		if (error) $(el).after($('<span class="formError" style="color:red">').text(error));
		return !error;
	}
	$.fn.validationEngine = function (action) {
		if (action == 'validate') return !this.find('[data-validation-engine]').filter(function () { return !check(this); }).length;
		return this.on('change', '[data-validation-engine]', function () { check(this); });
	};
})(jQuery);
