#!/usr/bin/env bash
# Builds the plugin and starts the stand-in server (stubs/) in ./run with it in run/plugins/.
# Arguments go to the server: --worldguard enables the WorldGuard stand-in.
set -e
cd "$(dirname "$0")"
mvn -q -B package -DskipTests
mkdir -p run/plugins
cp hpwizard/target/hpwizard-1.0.jar run/plugins/HPWizard.jar
cd run
exec java -cp "../stubs/target/stubs-1.0.jar:../stubs/target/lib/*" standin.Console "$@"
