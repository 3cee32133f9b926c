// Stand-in for the host: the site controller, the pages it links to, the spatial proxy, static files.
import com.sun.net.httpserver.*
import groovy.json.JsonSlurper

import static groovy.json.JsonOutput.toJson

class Start {
	static config = new ConfigSlurper().parse(Start.getResource('/Config.groovy')), data = new JsonSlurper().parse(Start.getResource('/data.json'))

	static void main(String[] args) { start(config.server.port) }

	static HttpServer start(int port) {
		HttpServer.create(new InetSocketAddress('localhost', port), 0).with { createContext('/') { x -> handle(x) }; start(); it }
	}

	static handle(HttpExchange x) {
		def (controller, action, id) = x.requestURI.path.split('/').tail() as List
		def query = x.requestURI.query?.split('&')?.collectEntries { it.split('=', 2) as List } ?: [:]
		def site = id ? data.sites[id] : null, project = data.projects.find { it.projectId == (id ?: query.projectId) }, model = [create: true, documents: '[]']
		switch ("$controller/$action" as String) {
			case 'site/create':
				model.projectList = toJson(data.projects)
				break
			case 'site/createForProject':
				if (!project) return send(x, 404, 'Not found')
				model.project = project
				break
			case 'site/edit':
				if (!site) return send(x, 404, 'Not found')
				model = [site: site + ['extent', 'poi', 'projects'].findAll { site[it] != null }.collectEntries { [it, toJson(site[it])] }, json: toJson(site), documents: '[]', projects: data.projects.findAll { it.projectId in site.projects }, mapFeatures: toJson(site.extent)]
				break
			case 'site/ajaxUpdate':
				try { site = (site ?: [:]) + new JsonSlurper().parse(x.requestBody, 'UTF-8') } catch (e) { return send(x, 400, e.message) }
				id = id ?: UUID.randomUUID() as String
				data.sites[id] = site + [siteId: id]
				return send(x, 200, toJson([id: id]))
			case ['proxy/features', 'proxy/feature']:
				def found = query.id ? data.features.find { it.id == query.id } : data.features
				return send(x, found ? 200 : 404, toJson(found))
			case ['site/index', 'project/index', 'home/index']:
				return send(x, 200, "<pre>${gsp_fieldcapturePlugin_siteedit_gsp.encodeAsHTML(toJson(project ?: site ?: data.sites.values()))}</pre>")
			default:
				def file = Start.getResourceAsStream("/META-INF/resources$x.requestURI.path")
				return send(x, file ? 200 : 404, file?.bytes ?: 'Not found')
		}
		send(x, 200, new gsp_fieldcapturePlugin_siteedit_gsp().render(model + [params: query + [boolean: { query[it] == 'true' }], grailsApplication: [config: config], controllerName: controller]))
	}

	static send(HttpExchange x, int status, body) {
		if (!(body instanceof byte[])) {
			x.responseHeaders.add('Content-Type', gsp_fieldcapturePlugin_siteedit_gsp.CONTENT_TYPE)
			body = body.toString().getBytes('UTF-8')
		}
		x.sendResponseHeaders(status, body.length)
		x.responseBody.withStream { it.write(body) }
	}
}
