-- The databases and user the database programs name (run as the server's root: mariadb < setup.sql).
-- example uses scodemo; dbview and SQLResource use sqlrinf; the password is the one they name.
CREATE DATABASE IF NOT EXISTS scodemo;
CREATE DATABASE IF NOT EXISTS sqlrinf;
CREATE USER IF NOT EXISTS 'sqlr'@'localhost' IDENTIFIED BY '<password>';
GRANT ALL ON scodemo.* TO 'sqlr'@'localhost';
GRANT ALL ON sqlrinf.* TO 'sqlr'@'localhost';
