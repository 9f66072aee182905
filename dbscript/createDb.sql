-- Database of Drulo Control (run as the administrator against database mysql).
-- An existing database drulo is replaced: GuiCreateDatabase asks before it runs this script.
DROP DATABASE IF EXISTS drulo;
CREATE DATABASE drulo CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
