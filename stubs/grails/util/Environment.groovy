// Stand-in for Grails's Environment: named by the property grails.env.
package grails.util

class Environment {
	String name
	static Environment getCurrent() { new Environment(name: System.getProperty('grails.env', 'development')) }
}
