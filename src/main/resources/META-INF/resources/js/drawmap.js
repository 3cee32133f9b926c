var drawmap = (function () {
	var g = google.maps, home = {center: new g.LatLng(-28, 134), zoom: 4}, map, mode, done, geo, o, pts = [], shapes = [];
	function ll(c) { return new g.LatLng(c[1], c[0]); }
	function click(e) {
		var c = [e.latLng.lng(), e.latLng.lat()], a = pts[0] || c;
		if (mode == 'pan') map.setOptions({center: e.latLng});
		if (mode == 'move' && o) done(geo.centre ? $.extend(geo, {centre: c}) : {type: 'Polygon', coordinates: [geo.coordinates[0].map(function (p) { return [p[0] + c[0] - o[0], p[1] + c[1] - o[1]]; })]});
		if (!/circle|rectangle|polygon/.test(mode) || pts.push(c) < 2) return;
		if (mode == 'polygon') return pts.length > 2 && done({type: 'Polygon', coordinates: [pts.concat([a])]});
		done(mode == 'circle' ? {type: 'Circle', centre: a, radius: 111320 * Math.hypot(c[1] - a[1], (c[0] - a[0]) * Math.cos(a[1] * Math.PI / 180))}
			: {type: 'Polygon', coordinates: [[a, [c[0], a[1]], c, [a[0], c[1]], a]]});
		pts = [];
	}
	return {
		init: function (id, onShape) {
			done = onShape;
			map = new g.Map(document.getElementById(id), home);
			g.event.addListener(map, 'click', click);
			$('[data-mode]').click(function () {
				mode = $(this).data('mode');
				pts = [];
				if (mode == 'delete') done(null);
				if (mode == 'reset') map.setOptions(home);
			});
		},
		show: function (geometry, pois) {
			var c = o = (geo = geometry).centre || geo.coordinates && geo.coordinates[0][0];
			shapes.forEach(function (s) { s.setMap(null); });
			shapes = [geo.centre && new g.Circle({map: map, center: ll(o), radius: geo.radius}), geo.coordinates && new g.Polygon({map: map, paths: geo.coordinates[0].map(ll)})].filter(Boolean);
			[{geometry: geo}].concat(pois).forEach(function (p) {
				var at = [p.geometry.decimalLongitude, p.geometry.decimalLatitude].map(parseFloat);
				if (at.every(isFinite) && (c = c || at)) shapes.push(new g.Marker({map: map, position: ll(at), title: p.name}));
			});
			if (c && !pts.length) map.setOptions({center: ll(c)});
		}
	};
})();
