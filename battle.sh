#!/usr/bin/env bash
# Builds the robot and fights the battle in the given file (default battles/GFBot.battle) in the
# Robocode engine, with no window, then prints the results table.
set -euo pipefail
cd "$(dirname "$0")"
battle=$(realpath "${1:-battles/GFBot.battle}")
# The build lays out the Robocode home in target/robocode (see pom.xml)
mvn -B -q -DskipTests package
cd target/robocode
java --add-opens=java.base/sun.net.www.protocol.jar=ALL-UNNAMED --add-opens=java.base/java.lang.reflect=ALL-UNNAMED \
	--add-opens=java.desktop/sun.awt=ALL-UNNAMED --add-opens=java.desktop/javax.swing.text=ALL-UNNAMED \
	-Djava.security.manager=allow -cp 'libs/*' robocode.Robocode -battle "$battle" -nodisplay -results results.txt
cat results.txt
