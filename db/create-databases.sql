-- The service's databases (bi, app), the ones the tests recreate (bi_test, app_test) and their user.
CREATE DATABASE IF NOT EXISTS bi;
CREATE DATABASE IF NOT EXISTS app;
CREATE DATABASE IF NOT EXISTS bi_test;
CREATE DATABASE IF NOT EXISTS app_test;
CREATE USER IF NOT EXISTS 'dashboard'@'localhost' IDENTIFIED BY 'dashboard';
GRANT ALL ON bi.* TO 'dashboard'@'localhost';
GRANT ALL ON app.* TO 'dashboard'@'localhost';
GRANT ALL ON bi_test.* TO 'dashboard'@'localhost';
GRANT ALL ON app_test.* TO 'dashboard'@'localhost';
