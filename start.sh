#!/usr/bin/env bash
# Starts both Kosmos portlets in a real portlet container: Apache Pluto 2.0.3 on Tomcat 7.0.109,
# assembled under target/host from Maven artifacts, with the stand-in Kosmos service from stubs/
# on the port that portlet.xml names, over stubs/data. Tomcat runs in the foreground; the
# stand-in stops with it. Open http://localhost:8080/pluto/portal as pluto / pluto, page Kosmos.
set -euo pipefail
cd "$(dirname "$0")"
host=target/host
get()
{
    mvn -B -q dependency:copy -Dartifact="$1" -DoutputDirectory="$2"
}

mvn -B -q -DskipTests package
rm -rf $host
mkdir -p $host/conf/Catalina/localhost
get org.apache.tomcat:tomcat:7.0.109:tar.gz target
tar xzf target/tomcat-7.0.109.tar.gz -C $host --strip-components=1
for artifact in org.apache.portals.pluto:pluto-container-api:2.0.3 org.apache.portals.pluto:pluto-container-driver-api:2.0.3 \
    org.apache.portals.pluto:pluto-taglib:2.0.3 org.apache.portals:portlet-api_2.0_spec:1.0 javax.ccpp:ccpp:1.0 \
    org.eclipse.jdt:ecj:3.26.0
do
    get $artifact $host/lib
done
# Tomcat 7's own JSP compiler cannot read the classes of the Java that runs it here.
rm $host/lib/ecj-4.4.2.jar

get org.apache.portals.pluto:pluto-portal:2.0.3:war target
mkdir $host/webapps/pluto
(cd $host/webapps/pluto && jar xf ../../../pluto-portal-2.0.3.war)
echo '<Context crossContext="true"/>' > $host/conf/Catalina/localhost/pluto.xml
cat > $host/conf/tomcat-users.xml <<'USERS'
<tomcat-users>
  <role rolename="pluto"/>
  <user username="pluto" password="pluto" roles="pluto"/>
</tomcat-users>
USERS
# The page Kosmos holds both portlets; the absent test suite's portlets are taken out.
python3 - $host/webapps/pluto/WEB-INF/pluto-portal-driver-config.xml <<'PAGE'
import re, sys
config = open(sys.argv[1]).read()
config = re.sub(r'\s*<portlet context="/testsuite" name="\w+"/>', '', config)
config = re.sub(r'\s*<page name="[^"]*" uri="[^"]*">\s*</page>', '', config)
config = config.replace('</render-config>', '''  <page name="Kosmos" uri="/WEB-INF/themes/pluto-default-theme.jsp">
      <portlet context="/kosmos" name="CcMonitoringPortlet"/>
      <portlet context="/kosmos" name="JiraMonitoringPortlet"/>
    </page>
  </render-config>''')
open(sys.argv[1], 'w').write(config)
PAGE
cp target/kosmos.war $host/webapps/

mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:target/test-classes:$(cat target/classpath.txt)" hu.galbevel.kosmos.stub.KosmosServiceStandIn 8099 stubs/data &
service=$!
trap 'kill $service' EXIT
$host/bin/catalina.sh run
