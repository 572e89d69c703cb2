-- Tables of the PC-Market 7.2 database that the data exchange server reads.

-- Cash registers; the connection test lists their names.
CREATE TABLE IF NOT EXISTS Pos (
    PosId integer PRIMARY KEY,
    Name varchar(100) NOT NULL
);

-- Payment plans of the receipts (PaymentPlanDb).
CREATE TABLE IF NOT EXISTS PaymentPlan (
    PosId integer NOT NULL,
    ReceiptId integer NOT NULL,
    Ordinal integer NOT NULL,
    Type integer,
    PaymentDate timestamp,
    PaymentFormType integer,
    Completed integer,
    PRIMARY KEY (PosId, ReceiptId, Ordinal)
);

-- Groups of the product categories (CategoryGroupDao).
CREATE TABLE IF NOT EXISTS CategoryGroup (
    CatGroupId integer PRIMARY KEY,
    IsActive integer NOT NULL DEFAULT 1,
    Name varchar(100),
    ExternalId varchar(40),
    Creation timestamp,
    LastUpdate timestamp
);

-- Parameters of the loyalty points rules (PointsRuleDb).
CREATE TABLE IF NOT EXISTS PointsRuleParam (
    RuleId integer NOT NULL,
    ParamId integer NOT NULL,
    ParamType integer,
    Param1 integer,
    Param2 varchar(100),
    PRIMARY KEY (RuleId, ParamId)
);

-- Product categories (Category); the key is made by the database.
CREATE TABLE IF NOT EXISTS Category (
    CategoryId serial PRIMARY KEY,
    IsActive integer NOT NULL DEFAULT 1,
    Name varchar(100),
    ExternalId varchar(40),
    Creation timestamp,
    LastUpdate timestamp
);

-- Formats of the store's own barcodes (BarcodeFormat); IsActive 0 marks a deleted one.
CREATE TABLE IF NOT EXISTS BarcodeFormat (
    BarcodeFormatId serial PRIMARY KEY,
    IsActive integer NOT NULL DEFAULT 1,
    Name varchar(100),
    Prefix varchar(20),
    NumberLength integer,
    PluGroupIdentifier integer,
    PriceVerifier integer,
    WeighedInterpretation integer,
    WeighedPrecision integer,
    ExternalId varchar(40),
    Creation timestamp,
    LastUpdate timestamp
);
