// Stand-in for Grails's GrailsPlugin annotation.
package org.codehaus.groovy.grails.plugins.metadata

@interface GrailsPlugin {
	String name()
	String version()
}
