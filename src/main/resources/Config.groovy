// Points the server port and the map, geocode and geoserver URLs at localhost, defaulting to port
// 8080.
def port = System.getProperty('server.port', '8080'), url = "http://localhost:$port"
server.port = port as int
grails.serverName = url
google.drawmaps.url = "$url/js/maps.js"
google.geocode.url = "$url/geocode"
spatial.geoserverUrl = "$url/geoserver"
