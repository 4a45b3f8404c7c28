#!/usr/bin/env bash
# Installs (Debian packages) and starts the real services the tests and programs use, as root:
# a TANGO database with TangoTest (sys/tg_test/1) at TANGO_HOST=localhost:10000.
# Quiet, and safe to run again.
set -eu
export DEBIAN_FRONTEND=noninteractive
need() {
  dpkg -s "$@" >/dev/null 2>&1 && return
  [ -n "${updated:-}" ] || { apt-get update -qq; updated=1; }
  apt-get install -y -qq "$@" >/dev/null
}

# TANGO: MariaDB, the tango database created by the tango-db package, DataBaseds, TangoTest
need mariadb-server
service mariadb start >/dev/null
debconf-set-selections <<'SEL'
tango-db tango-db/dbconfig-install boolean true
tango-db tango-db/mysql/app-pass password tango
tango-db tango-db/app-password-confirm password tango
tango-common tango-common/tango-host string localhost:10000
SEL
need tango-db tango-test
export TANGO_HOST=localhost:10000
if ! tango_admin --ping-database >/dev/null 2>&1; then
  su tango -s /bin/sh -c "HOME=/var/lib/tango /usr/lib/tango/DataBaseds 2 -ORBendPoint giop:tcp:localhost:10000 >/dev/null 2>&1 &"
  for i in $(seq 30); do tango_admin --ping-database >/dev/null 2>&1 && break; sleep 1; done
fi
if ! tango_admin --ping-device sys/tg_test/1 >/dev/null 2>&1; then
  (/usr/lib/tango/TangoTest test >/dev/null 2>&1 &)
  for i in $(seq 30); do tango_admin --ping-device sys/tg_test/1 >/dev/null 2>&1 && break; sleep 1; done
fi
