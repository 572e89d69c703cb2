-- Tables of the PC-Market 7.2 database that the data exchange server reads.

-- Cash registers; the connection test lists their names. LastChange is the last change counter
-- that the register's exchange took (PrinterConfig).
CREATE TABLE IF NOT EXISTS Pos (
    PosId integer PRIMARY KEY,
    Name varchar(100) NOT NULL,
    LastChange integer NOT NULL DEFAULT 0
);

-- Products that the exchange sends to the registers; each change of a product or customer takes
-- the next change counter, and IsActive 0 marks a deleted one. Type is coded as the register's
-- product card numbers it (0 article, 1 returnable package, 2 service, 3 prepaid, 4 fuel,
-- 5 vignette, 6 gastronomic set).
CREATE SEQUENCE IF NOT EXISTS ChangeCounter;

CREATE TABLE IF NOT EXISTS Product (
    TowId serial PRIMARY KEY,
    Name varchar(200) NOT NULL,
    RetailPrice numeric(15,2) NOT NULL DEFAULT 0,
    Barcode varchar(40),
    Type integer NOT NULL DEFAULT 0,
    IsActive integer NOT NULL DEFAULT 1,
    ChangeCounter integer NOT NULL DEFAULT nextval('ChangeCounter')
);

-- Customers, on the same change counter; Kind is the slot of Pcm72UpdateCustomerType: 0 regular
-- customer, 1 recipient, 2 manufacturer, 3 supplier, 4 shop, 5 shop head office.
CREATE TABLE IF NOT EXISTS Customer (
    KontrId serial PRIMARY KEY,
    Name varchar(200) NOT NULL,
    TaxId varchar(20) NOT NULL DEFAULT '',
    Kind integer NOT NULL DEFAULT 0,
    IsActive integer NOT NULL DEFAULT 1,
    ChangeCounter integer NOT NULL DEFAULT nextval('ChangeCounter')
);

-- Receipts and other documents that the registers sent, with their lines; TowId is the product's
-- when it came from here. Kind: 0 receipt, 1 return, 2 delivery, 3 invoice, 4 summary, 5 shift opening; Status the state that
-- the exchange engine set (OPEN, CLOSED, CANCELLED, QUEUED, ...); Sent, Printed, Locked flags 1/0;
-- UserId the cashier of a shift opening.
CREATE TABLE IF NOT EXISTS Receipt (
    PosId integer NOT NULL,
    ReceiptId integer NOT NULL,
    Number varchar(40) NOT NULL,
    ReceiptDate timestamp NOT NULL,
    Value numeric(15,2) NOT NULL,
    Kind integer NOT NULL DEFAULT 0,
    Status varchar(20) NOT NULL DEFAULT 'OPEN',
    Sent integer NOT NULL DEFAULT 0,
    Printed integer NOT NULL DEFAULT 0,
    Locked integer NOT NULL DEFAULT 0,
    UserId integer NOT NULL DEFAULT 0,
    PRIMARY KEY (PosId, ReceiptId)
);

CREATE TABLE IF NOT EXISTS ReceiptRow (
    PosId integer NOT NULL,
    ReceiptId integer NOT NULL,
    RowNo integer NOT NULL,
    TowId integer,
    Quantity numeric(15,3) NOT NULL,
    Price numeric(15,2) NOT NULL,
    RowValue numeric(15,2) NOT NULL,
    PRIMARY KEY (PosId, ReceiptId, RowNo)
);

-- The PC-Market parameters (ParamId: the ordinal of PcmParam) and the errors of each register's
-- exchange (PrinterConfig).
CREATE TABLE IF NOT EXISTS Param (
    ParamId integer PRIMARY KEY,
    Value varchar(200),
    LastUpdate timestamp NOT NULL DEFAULT current_timestamp
);

CREATE TABLE IF NOT EXISTS ExchangeError (
    PosId integer NOT NULL,
    ErrorTime timestamp NOT NULL,
    Message varchar(1000)
);

-- The registers' daily fiscal reports, with the document they were linked to, and the stations'
-- states, that a service export writes.
CREATE TABLE IF NOT EXISTS FiscalReport (
    PosId integer NOT NULL,
    ReportNumber integer NOT NULL,
    ReportTime timestamp NOT NULL,
    ReceiptId integer,
    PRIMARY KEY (PosId, ReportNumber)
);

CREATE TABLE IF NOT EXISTS StationState (
    PosId integer NOT NULL,
    SystemNumber integer NOT NULL,
    StateTime timestamp NOT NULL,
    PRIMARY KEY (PosId, SystemNumber)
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

-- The numbering of the registers' printers (PrinterNumbering): the printers of type PcPos7 with
-- their store, whether they cycle their numbers and work online; the stock of the stores' goods
-- (StanMag) with what of it is blocked (BlokadaMag); the document counters of each store; the
-- stock transfers.
CREATE TABLE IF NOT EXISTS NumberingPrinter (
    Numer integer PRIMARY KEY,
    MagId integer NOT NULL,
    Cycling boolean NOT NULL DEFAULT true,
    Online boolean NOT NULL DEFAULT true
);

CREATE TABLE IF NOT EXISTS StoreStock (
    TowId integer NOT NULL,
    MagId integer NOT NULL,
    StanMag numeric(15,4) NOT NULL DEFAULT 0,
    BlokadaMag numeric(15,4) NOT NULL DEFAULT 0,
    PRIMARY KEY (TowId, MagId)
);

CREATE TABLE IF NOT EXISTS DocumentCounter (
    MagId integer NOT NULL,
    Kind varchar(20) NOT NULL,
    Numer integer NOT NULL,
    Counter integer NOT NULL DEFAULT 0,
    PRIMARY KEY (MagId, Kind, Numer)
);

CREATE TABLE IF NOT EXISTS StockTransfer (
    TransferId serial PRIMARY KEY,
    TypMM integer NOT NULL,
    MagId integer NOT NULL,
    KwotaOld numeric(15,2) NOT NULL,
    KwotaNew numeric(15,2) NOT NULL,
    Blokada integer NOT NULL,
    TransferDate timestamp NOT NULL DEFAULT current_timestamp
);

-- What the product synchronization (ProductSyncMapper) reads beside a product's row: its notes by
-- kind (NoteColumn), its categories, its four net prices and the components of its gastronomy set.
CREATE TABLE IF NOT EXISTS ProductNote (
    TowId integer NOT NULL,
    NoteType integer NOT NULL,
    Text varchar(4000),
    PRIMARY KEY (TowId, NoteType)
);

CREATE TABLE IF NOT EXISTS ProductCategory (
    TowId integer NOT NULL,
    CategoryId integer NOT NULL,
    PRIMARY KEY (TowId, CategoryId)
);

CREATE TABLE IF NOT EXISTS ProductPrice (
    TowId integer PRIMARY KEY,
    CenaDet numeric(15,2),
    CenaHurt numeric(15,2),
    CenaNoc numeric(15,2),
    CenaDod numeric(15,2)
);

CREATE TABLE IF NOT EXISTS GastroSet (
    TowId integer NOT NULL,
    ComponentId integer NOT NULL,
    Quantity numeric(15,4) NOT NULL DEFAULT 1,
    PRIMARY KEY (TowId, ComponentId)
);

-- A receipt's customer and a line's VAT rate by the ids of this database, which a receipt's return
-- at another store reads (PrinterConfig.L).
ALTER TABLE Receipt ADD COLUMN IF NOT EXISTS CustomerExtId varchar(40);
ALTER TABLE ReceiptRow ADD COLUMN IF NOT EXISTS VatRateExtId varchar(40);
