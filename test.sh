#!/usr/bin/env bash
# Builds the stand-in and the plugin and runs every test. The MySQL tests get a private MariaDB
# server (installed from Debian's packages when it is missing) on its own data folder, port and
# socket, with lower_case_table_names=1; it is stopped and removed at the end.
set -eu
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null; then
	apt-get update -q >/dev/null
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server >/dev/null
fi
db=$(mktemp -d)
port=${HPW_MYSQL_PORT:-33061}
mariadb-install-db --no-defaults --datadir="$db/data" --user="$(whoami)" --auth-root-authentication-method=socket >"$db/install.log" 2>&1
mariadbd --no-defaults --datadir="$db/data" --socket="$db/sock" --port="$port" --bind-address=127.0.0.1 \
	--lower-case-table-names=1 --user="$(whoami)" --pid-file="$db/pid" >"$db/server.log" 2>&1 &
server=$!
trap 'kill $server; wait $server; rm -rf "$db"' EXIT
for i in $(seq 120); do
	mariadb --no-defaults -S "$db/sock" -uroot -e "SELECT 1" >/dev/null 2>&1 && break
	sleep 0.5
done
mariadb --no-defaults -S "$db/sock" -uroot -e "CREATE DATABASE hpwizard;
	CREATE USER 'hpwizard'@'localhost' IDENTIFIED BY 'hpwizard'; GRANT ALL ON hpwizard.* TO 'hpwizard'@'localhost';"
HPW_MYSQL_PORT=$port mvn -B install
