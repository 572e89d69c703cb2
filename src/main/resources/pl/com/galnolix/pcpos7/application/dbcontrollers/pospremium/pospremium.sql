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
-- The documents and their stock, as the document activation (DocumentActivator) keeps them: the
-- products with their PC-Market id and type (2 prepaid, 3 service: no stock), their stock, the
-- documents (Receipt, Type as Pos72DocumentType codes), their lines, descriptions and links, and the
-- last number taken of each type in each register.
CREATE TABLE IF NOT EXISTS Product (
    ProductId serial PRIMARY KEY,
    PCMId varchar(40),
    Name varchar(200) NOT NULL DEFAULT '',
    ProductType integer NOT NULL DEFAULT 0,
    LastUpdate timestamp NOT NULL DEFAULT current_timestamp
);
CREATE TABLE IF NOT EXISTS ProductStock (
    ProductId integer PRIMARY KEY,
    Quantity numeric(15,4) NOT NULL DEFAULT 0,
    LastUpdate timestamp NOT NULL DEFAULT current_timestamp
);
CREATE TABLE IF NOT EXISTS Receipt (
    PosId integer NOT NULL,
    ReceiptId integer NOT NULL,
    Type integer NOT NULL,
    ExtType integer NOT NULL DEFAULT 0,
    Number varchar(40) NOT NULL DEFAULT '',
    OperatorId integer,
    OperatorName varchar(100),
    IsActive integer NOT NULL DEFAULT 0,
    OperationDate timestamp NOT NULL DEFAULT current_timestamp,
    Creation timestamp NOT NULL DEFAULT current_timestamp,
    LastUpdate timestamp NOT NULL DEFAULT current_timestamp,
    PRIMARY KEY (PosId, ReceiptId)
);
CREATE TABLE IF NOT EXISTS ReceiptItem (
    PosId integer NOT NULL,
    ReceiptId integer NOT NULL,
    ItemId integer NOT NULL,
    ProductId integer NOT NULL,
    Quantity numeric(15,4) NOT NULL,
    Price numeric(15,2) NOT NULL DEFAULT 0,
    PricePurchaseNetto numeric(15,2) NOT NULL DEFAULT 0,
    IsStorno integer NOT NULL DEFAULT 0,
    IsReturn integer NOT NULL DEFAULT 0,
    PRIMARY KEY (PosId, ReceiptId, ItemId)
);
CREATE TABLE IF NOT EXISTS ReceiptToReceipt (
    PosId integer NOT NULL,
    ReceiptId integer NOT NULL,
    PosId2 integer NOT NULL,
    ReceiptId2 integer NOT NULL,
    Type integer NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ReceiptDescription (
    PosId integer NOT NULL,
    ReceiptId integer NOT NULL,
    DescType integer NOT NULL,
    Description varchar(1000)
);
CREATE TABLE IF NOT EXISTS DocumentNumber (
    Type integer NOT NULL,
    PosId integer NOT NULL,
    Series integer NOT NULL,
    Number integer NOT NULL DEFAULT 0,
    PRIMARY KEY (Type, PosId, Series)
);
-- @views
-- @procedures
-- @triggers
