#!/usr/bin/env bash
# Starts the stand-in web services and the stand-in Cytoscape 2 desktop with the plug-in, the
# desktop reaching the services through Java's proxy settings; the services stop when the desktop
# closes. An argument names another data folder for the services (default: stubs/services).
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
classpath="target/classes:$(cat target/classpath.txt)"
port=18080
java -cp "$classpath" services.StandInServices "${1:-stubs/services}" $port &
services=$!
trap 'kill $services' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port -cp "$classpath" cytoscape.CyMain cytoscape.PFPPipeline.Pipeline
