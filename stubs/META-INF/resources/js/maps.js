// Stand-in for Google Maps: the map as text; a click gives the position under it.
var google = {maps: (function () {
	var map, items = [];
	function LatLng(lat, lng) { this.lat = function () { return lat; }; this.lng = function () { return lng; }; this.toJSON = function () { return [lat, lng]; }; }
	function draw() { $(map.el).css('white-space', 'pre').text(items.concat(map.center).map(JSON.stringify).join('\n')); }
	function Shape(o) { delete o.map; items.push(o); draw(); this.setMap = function () { items.splice(items.indexOf(o), 1); draw(); }; }
	function Map(el, o) {
		(map = this).el = el;
		this.setOptions(o);
		$(el).click(function (e) { var r = el.getBoundingClientRect(), c = map.center; map.click({latLng: new LatLng(c.lat() - (e.clientY - r.top - r.height / 2) / 100, c.lng() + (e.clientX - r.left - r.width / 2) / 100)}); });
	}
	Map.prototype.setOptions = function (o) { $.extend(this, o); draw(); };
	return {LatLng: LatLng, Map: Map, Marker: Shape, Circle: Shape, Polygon: Shape, event: {addListener: function (o, name, f) { o[name] = f; }}};
})()};
