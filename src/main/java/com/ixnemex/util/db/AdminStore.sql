-- The AdminStore table that DbConnectionTest (P17) queries, with the columns that its query uses.
CREATE TABLE AdminStore (
  objectId VARCHAR(64) NOT NULL PRIMARY KEY
);
