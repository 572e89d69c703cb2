-- The POS Premium database's schema, by the setup's steps (DatabaseUpdater): each step runs the
-- statements under its heading. The tables are those that the controller's tasks read: the POS
-- groups (Pos), their configuration values (PosConfigParam) and the common ones (Config).
-- @schema
-- @tables
CREATE TABLE IF NOT EXISTS Pos (
    PosId serial PRIMARY KEY,
    PosGroupId integer NOT NULL,
    Name varchar(100) NOT NULL,
    LastUpdate timestamp NOT NULL DEFAULT current_timestamp
);
CREATE TABLE IF NOT EXISTS PosConfigParam (
    PosConfigParamId serial PRIMARY KEY,
    PosGroupId integer NOT NULL,
    ParamGroup varchar(100) NOT NULL,
    ParamName varchar(100) NOT NULL,
    ParamValue varchar(1000),
    LastUpdate timestamp NOT NULL DEFAULT current_timestamp
);
CREATE TABLE IF NOT EXISTS Config (
    ConfigId serial PRIMARY KEY,
    ParamGroup varchar(100) NOT NULL,
    ParamName varchar(100) NOT NULL,
    ParamValue varchar(1000),
    LastUpdate timestamp NOT NULL DEFAULT current_timestamp
);
-- The synchronisation's marks (SyncTable): the date of each table's last copied change, and the
-- rows set aside for another try.
CREATE TABLE IF NOT EXISTS SyncLastUpdate (
    TableName varchar(100) PRIMARY KEY,
    LastUpdate timestamp
);
CREATE TABLE IF NOT EXISTS SyncRecheck (
    TableName varchar(100) NOT NULL,
    Id integer NOT NULL
);
-- @views
-- @procedures
-- @triggers
