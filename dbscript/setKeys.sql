-- Accounts of Drulo Control (run as the administrator against database mysql):
-- drulouser for the program's connection (Drulo.properties), exampledbuser for the database checks and updates.
CREATE USER IF NOT EXISTS 'drulouser'@'localhost' IDENTIFIED BY 'YOUR-DB-PASSWORD';
GRANT ALL PRIVILEGES ON drulo.* TO 'drulouser'@'localhost';
CREATE USER IF NOT EXISTS 'exampledbuser'@'localhost' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON drulo.* TO 'exampledbuser'@'localhost';
FLUSH PRIVILEGES;
