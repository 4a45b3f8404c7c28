#!/usr/bin/env bash
# Installs (Debian packages) and starts the real services the tests and programs use, as root:
# a TANGO database with TangoTest (sys/tg_test/1) at TANGO_HOST=localhost:10000, and an LDAP
# server (slapd, base dc=doocs,dc=de) with the server locations of services/ldap/data.ldif.
# Quiet, and safe to run again.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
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

# LDAP: slapd, the schema and sort overlay of services/ldap, the enabletine sample locations
debconf-set-selections <<'SEL'
slapd slapd/domain string doocs.de
slapd shared/organization string doocs
slapd slapd/password1 password admin
slapd slapd/password2 password admin
slapd slapd/no_configuration boolean false
SEL
need slapd ldap-utils
service slapd status >/dev/null 2>&1 || service slapd start >/dev/null
ldapsearch -Q -LLL -Y EXTERNAL -H ldapi:/// -b cn=schema,cn=config dn | grep -q 'doocs,cn=schema' \
  || ldapadd -Q -Y EXTERNAL -H ldapi:/// -f "$here/ldap/schema.ldif" >/dev/null
ldapsearch -x -H ldap://localhost -b facility=TEST.DOOCS,dc=doocs,dc=de -s base dn >/dev/null 2>&1 \
  || ldapadd -x -D cn=admin,dc=doocs,dc=de -w admin -H ldap://localhost -f "$here/ldap/data.ldif" >/dev/null
