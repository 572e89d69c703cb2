-- Schema of the database of the programs, run by the database update (option akt).
-- Every statement may run again on a database that has it already.

-- Parameters kept in the database; a long value is split over rows in Ordinal order.
CREATE TABLE IF NOT EXISTS Config (
    ParamGroup varchar(100) NOT NULL,
    ParamName varchar(100) NOT NULL,
    Ordinal integer NOT NULL,
    ParamValue varchar(4000),
    LastUpdate timestamp NOT NULL DEFAULT current_timestamp,
    PRIMARY KEY (ParamGroup, ParamName, Ordinal)
);

-- Products that document rows refer to.
CREATE TABLE IF NOT EXISTS Product (
    ProductId serial PRIMARY KEY,
    Code varchar(40) NOT NULL UNIQUE,
    Name varchar(200) NOT NULL,
    Unit varchar(10) NOT NULL DEFAULT 'szt',
    VatRate numeric(5,2) NOT NULL DEFAULT 23,
    SalePrice numeric(15,2) NOT NULL DEFAULT 0,
    PurchasePrice numeric(15,2) NOT NULL DEFAULT 0,
    LotTracked boolean NOT NULL DEFAULT false
);

-- Stock documents of the back office: DocType is the type code (1001 external delivery...),
-- Status 0 open, 1 accepted, 2 cancelled.
CREATE TABLE IF NOT EXISTS Document (
    DocId serial PRIMARY KEY,
    DocType integer NOT NULL,
    Kind varchar(40),
    Number varchar(40) NOT NULL DEFAULT '',
    Name varchar(200) NOT NULL DEFAULT '',
    Status integer NOT NULL DEFAULT 0,
    DocDate timestamp NOT NULL DEFAULT current_timestamp
);

CREATE TABLE IF NOT EXISTS DocumentRow (
    DocId integer NOT NULL REFERENCES Document (DocId) ON DELETE CASCADE,
    RowNo integer NOT NULL,
    ItemCode varchar(40) NOT NULL DEFAULT '',
    ProductId integer REFERENCES Product (ProductId),
    Quantity numeric(15,3) NOT NULL DEFAULT 0,
    Price numeric(15,2) NOT NULL DEFAULT 0,
    Discount numeric(5,2) NOT NULL DEFAULT 0,
    VatRate numeric(5,2) NOT NULL DEFAULT 0,
    PurchasePrice numeric(15,2) NOT NULL DEFAULT 0,
    RowValue numeric(15,2) NOT NULL DEFAULT 0,
    PRIMARY KEY (DocId, RowNo)
);

CREATE TABLE IF NOT EXISTS DocumentLink (
    DocId integer NOT NULL REFERENCES Document (DocId) ON DELETE CASCADE,
    LinkType integer NOT NULL,
    LinkedId integer NOT NULL REFERENCES Document (DocId),
    PRIMARY KEY (DocId, LinkType, LinkedId)
);

-- Operators who log in to the programs; RoleLevel: 0 cashier, 1 supervisor, 2 manager, 3 service.
CREATE TABLE IF NOT EXISTS Operator (
    OperatorId serial PRIMARY KEY,
    Login varchar(40) NOT NULL UNIQUE,
    Name varchar(100) NOT NULL,
    Password varchar(100) NOT NULL,
    RoleLevel integer NOT NULL DEFAULT 0
);

-- Functions that an operator authorised, with what the function was used for.
CREATE TABLE IF NOT EXISTS OperatorAuthorization (
    AuthorizationId serial PRIMARY KEY,
    ButtonId varchar(100) NOT NULL,
    OperatorId integer,
    Data varchar(1000),
    AuthorizedAt timestamp NOT NULL DEFAULT current_timestamp
);

-- Cash registers of the shop; the data exchange server's printer pickers list them.
CREATE TABLE IF NOT EXISTS Pos (
    PosId integer PRIMARY KEY,
    Name varchar(100) NOT NULL
);

-- Barcodes of the products, written by the file exchange (PC-POS 3, EuroPos SM).
CREATE TABLE IF NOT EXISTS ProductBarcode (
    Code varchar(40) PRIMARY KEY,
    ProductCode varchar(40) NOT NULL,
    Multiplier numeric(15,3) NOT NULL DEFAULT 1,
    PriceLevel integer NOT NULL DEFAULT 1
);

-- The item register: a code from outside with the barcode of the product that it stands for and
-- the price that it is sold at (the product's own where none).
CREATE TABLE IF NOT EXISTS ItemRegistry (
    Code varchar(40) PRIMARY KEY,
    Barcode varchar(40) NOT NULL,
    Price numeric(15,2)
);

-- Dictionaries that the cashier loads at start.
CREATE TABLE IF NOT EXISTS Currency (
    CurrencyId serial PRIMARY KEY,
    Code varchar(3) NOT NULL UNIQUE,
    Name varchar(100) NOT NULL,
    Rate numeric(15,4) NOT NULL DEFAULT 1
);

CREATE TABLE IF NOT EXISTS Contractor (
    ContractorId serial PRIMARY KEY,
    Code varchar(40) NOT NULL UNIQUE,
    Name varchar(200) NOT NULL,
    TaxId varchar(20) NOT NULL DEFAULT ''
);

-- VAT rates by the fiscal symbol (A to G).
CREATE TABLE IF NOT EXISTS VatRate (
    VatRateId serial PRIMARY KEY,
    Symbol varchar(1) NOT NULL UNIQUE,
    Rate numeric(5,2) NOT NULL
);

-- Products sent to each label scale: the PLU number, name and price that the scale got.
CREATE TABLE IF NOT EXISTS LabelScaleProduct (
    DeviceId integer NOT NULL,
    ProductId integer NOT NULL,
    Plu integer NOT NULL,
    Name varchar(200) NOT NULL,
    Price numeric(15,2) NOT NULL,
    PRIMARY KEY (DeviceId, ProductId)
);

-- Images of the image manager and the shortcut keys, by group, as PNG.
CREATE TABLE IF NOT EXISTS Image (
    GroupName varchar(40) NOT NULL,
    Name varchar(40) NOT NULL,
    Img bytea NOT NULL,
    PRIMARY KEY (GroupName, Name)
);

-- Values kept for a document under a name: the columns of its list (Kind documentListColumn),
-- a chosen date (Kind selectDate).
CREATE TABLE IF NOT EXISTS DocumentValue (
    DocId integer NOT NULL,
    Kind varchar(40) NOT NULL,
    Name varchar(100) NOT NULL,
    Value varchar(4000),
    PRIMARY KEY (DocId, Kind, Name)
);

-- Values kept for a product under a name: a chosen date (Kind selectDate).
CREATE TABLE IF NOT EXISTS ProductValue (
    ProductId integer NOT NULL,
    Kind varchar(40) NOT NULL,
    Name varchar(100) NOT NULL,
    Value varchar(4000),
    PRIMARY KEY (ProductId, Kind, Name)
);

-- The VAT rate dictionary of the product card: name, the head office's id, in use, deleted.
ALTER TABLE VatRate ADD COLUMN IF NOT EXISTS Name varchar(40) NOT NULL DEFAULT '';
ALTER TABLE VatRate ADD COLUMN IF NOT EXISTS ExternalId varchar(40);
ALTER TABLE VatRate ADD COLUMN IF NOT EXISTS IsActive boolean NOT NULL DEFAULT TRUE;
ALTER TABLE VatRate ADD COLUMN IF NOT EXISTS IsDeleted boolean NOT NULL DEFAULT FALSE;
-- The rates of the fiscal symbols, which the products' rates are sold under.
INSERT INTO VatRate (Symbol, Rate, Name) VALUES ('A', 23, 'A 23%'), ('B', 8, 'B 8%'), ('C', 5, 'C 5%'), ('D', 0, 'D 0%')
    ON CONFLICT (Symbol) DO NOTHING;

-- Measure units of the products (szt, kg, ...); a deleted one stays marked IsDeleted.
CREATE TABLE IF NOT EXISTS UnitName (
    UnitNameId serial PRIMARY KEY,
    Name varchar(10) NOT NULL UNIQUE,
    IsDeleted boolean NOT NULL DEFAULT FALSE
);

-- Images of the loyalty rules (ImageDatabase): the image's id, bytes, group type and head office
-- id, and the records (RelationType, RelationId) each image belongs to.
ALTER TABLE Image ADD COLUMN IF NOT EXISTS ImageId serial UNIQUE;
ALTER TABLE Image ADD COLUMN IF NOT EXISTS Img bytea;
ALTER TABLE Image ADD COLUMN IF NOT EXISTS GroupType integer NOT NULL DEFAULT 0;
ALTER TABLE Image ADD COLUMN IF NOT EXISTS ExternalId varchar(40);
CREATE TABLE IF NOT EXISTS ImageRelation (
    ImageId integer NOT NULL,
    RelationId integer NOT NULL,
    RelationType integer NOT NULL
);
CREATE TABLE IF NOT EXISTS ImageParam (
    ImageId integer NOT NULL
);

-- Product groups (assortments) and their subgroups: a group that is no group's child is a root.
CREATE TABLE IF NOT EXISTS ProductGroup (
    ProductGroupId serial PRIMARY KEY,
    Name varchar(100) NOT NULL,
    IsDeleted boolean NOT NULL DEFAULT FALSE
);
CREATE TABLE IF NOT EXISTS ProductGroupTree (
    ProductGroupId integer NOT NULL,
    ChildGroupId integer NOT NULL,
    PRIMARY KEY (ProductGroupId, ChildGroupId)
);

-- The quantity of each product on stock, against which the sale locks what its lines take.
CREATE TABLE IF NOT EXISTS Stock (
    ProductId integer PRIMARY KEY REFERENCES Product (ProductId),
    Quantity numeric(15,3) NOT NULL DEFAULT 0
);

-- The payment forms of the payment dialog: Kind is a PaymentKind name, ServiceName the card or
-- coupon service that the form goes through.
CREATE TABLE IF NOT EXISTS PaymentForm (
    PaymentFormId serial PRIMARY KEY,
    Name varchar(100) NOT NULL UNIQUE,
    Kind varchar(20) NOT NULL DEFAULT 'CASH',
    ChangeAllowed boolean NOT NULL DEFAULT FALSE,
    ServiceName varchar(100) NOT NULL DEFAULT '',
    RequiresAuthorization boolean NOT NULL DEFAULT FALSE
);

-- The price schedule: the sale price that a product gets from a day on (PlanDate).
CREATE TABLE IF NOT EXISTS PricePlan (
    PlanId serial PRIMARY KEY,
    ProductId integer NOT NULL REFERENCES Product (ProductId),
    SalePrice numeric(15,2) NOT NULL,
    PlanDate timestamp NOT NULL,
    LastUpdate timestamp NOT NULL DEFAULT current_timestamp
);

-- The note kept with a contractor, shown in the header of its stock documents.
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS Comment varchar(400) NOT NULL DEFAULT '';

-- The header of a stock document as its editors fill it: the day of the delivery, the comment and
-- the contractor (the supplier of a delivery, the recipient of an issue).
ALTER TABLE Document ADD COLUMN IF NOT EXISTS DeliveryDate timestamp;
ALTER TABLE Document ADD COLUMN IF NOT EXISTS Comment varchar(400) NOT NULL DEFAULT '';
ALTER TABLE Document ADD COLUMN IF NOT EXISTS ContractorId integer REFERENCES Contractor (ContractorId);
-- The packages that a row of a packaging turnover (type 1016) takes in and gives out.
ALTER TABLE DocumentRow ADD COLUMN IF NOT EXISTS Income numeric(15,3) NOT NULL DEFAULT 0;
ALTER TABLE DocumentRow ADD COLUMN IF NOT EXISTS Outflow numeric(15,3) NOT NULL DEFAULT 0;
-- The line of the corrected delivery that a row of a correction or return was taken from.
ALTER TABLE DocumentRow ADD COLUMN IF NOT EXISTS SourceRowId integer;

-- Lots (batches) of the products on stock: the lot's number, the quantity that it holds, what
-- open receipts reserved of it, its price and expiry date; a lot holding nothing is empty.
CREATE TABLE IF NOT EXISTS ProductLot (
    LotId serial PRIMARY KEY,
    ProductId integer NOT NULL REFERENCES Product (ProductId),
    Number varchar(40) NOT NULL,
    Quantity numeric(15,3) NOT NULL DEFAULT 0,
    Reserved numeric(15,3) NOT NULL DEFAULT 0,
    Price numeric(15,2),
    ExpiryDate date
);

-- The lots that the rows of stock documents took, with the quantity of each.
CREATE TABLE IF NOT EXISTS DocumentRowLot (
    DocId integer NOT NULL,
    RowNo integer NOT NULL,
    LotId integer NOT NULL REFERENCES ProductLot (LotId),
    Quantity numeric(15,3) NOT NULL,
    PRIMARY KEY (DocId, RowNo, LotId)
);

-- Operations of the safe from the sale window's safe buttons: Kind is the document kind
-- (SAFE_PAY_IN, SAFE_PAY_OUT, SAFE_INVENTORY...), Amount what was paid in, out or counted.
CREATE TABLE IF NOT EXISTS SafeOperation (
    OperationId serial PRIMARY KEY,
    Kind varchar(40) NOT NULL,
    Amount numeric(15,2) NOT NULL DEFAULT 0,
    OperatorLogin varchar(40) NOT NULL DEFAULT '',
    OperationDate timestamp NOT NULL DEFAULT current_timestamp
);

-- A product of an open price takes the price that the cashier types when it has none.
ALTER TABLE Product ADD COLUMN IF NOT EXISTS OpenPrice boolean NOT NULL DEFAULT false;

-- A contractor's terms of sale: the price level (1 retail, 2 wholesale, 3 night, 4 additional),
-- the block of all sales to it and its VAT status (TaxStatus); an external issue's sales level.
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS PriceLevel integer NOT NULL DEFAULT 1;
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS SalesBlocked boolean NOT NULL DEFAULT false;
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS TaxStatus varchar(40) NOT NULL DEFAULT 'NieZarejestrowany';
-- A recipient that is supplied on its orders: an internal issue to it starts at the order stage.
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS OrderRecipient boolean NOT NULL DEFAULT false;
ALTER TABLE Document ADD COLUMN IF NOT EXISTS SalesLevel integer;

-- The sale window's receipts are documents of Kind RECEIPT (DocType 1), numbered by their DocId:
-- saved inactive (Status 0), then printed and activated (Status 1). Printed, FiscalNumber and
-- FiscalDevice tell how the receipt went on the fiscal printer.
ALTER TABLE Document ADD COLUMN IF NOT EXISTS Printed boolean NOT NULL DEFAULT false;
ALTER TABLE Document ADD COLUMN IF NOT EXISTS FiscalNumber integer NOT NULL DEFAULT 0;
ALTER TABLE Document ADD COLUMN IF NOT EXISTS FiscalDevice varchar(40) NOT NULL DEFAULT '';

-- A receipt's or a VAT invoice's payments: the payment form (its name and PaymentKind), the
-- currency's code, the amount paid in it and its value in the base currency; the change given back
-- is a row of its own, negative, on the form that gives change (an invoice's row is net of it).
CREATE TABLE IF NOT EXISTS DocumentPayment (
    DocId integer NOT NULL REFERENCES Document (DocId) ON DELETE CASCADE,
    RowNo integer NOT NULL,
    FormName varchar(100) NOT NULL,
    Kind varchar(20) NOT NULL,
    Currency varchar(10) NOT NULL,
    Amount numeric(15,2) NOT NULL,
    Value numeric(15,2) NOT NULL,
    PRIMARY KEY (DocId, RowNo)
);

-- Cashiers' shifts: the shift's system number, when it was opened and when it was closed (cleared);
-- an open shift has no close time.
CREATE TABLE IF NOT EXISTS CashierShift (
    ShiftId serial PRIMARY KEY,
    OperatorId integer NOT NULL REFERENCES Operator (OperatorId),
    SysNumber integer NOT NULL,
    ShiftStart timestamp NOT NULL DEFAULT current_timestamp,
    ShiftStop timestamp
);

-- Partial pickups of cash from a cashier's shift: the document's system number, the value taken,
-- when, and the operator who cleared it.
CREATE TABLE IF NOT EXISTS PartialPickup (
    PickupId serial PRIMARY KEY,
    ShiftId integer NOT NULL REFERENCES CashierShift (ShiftId),
    SysNumber integer NOT NULL,
    Total numeric(15,2) NOT NULL DEFAULT 0,
    OperationDate timestamp NOT NULL DEFAULT current_timestamp,
    OperatorName varchar(100) NOT NULL DEFAULT ''
);

-- A contractor as a VAT invoice names it: address and phone, the days it pays a transfer within,
-- its discount, whether it may pay invoices, who pays for it, and the payment kinds it pays with
-- (PaymentKind names, comma-separated, first choice first).
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS Street varchar(100) NOT NULL DEFAULT '';
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS BuildingNumber varchar(20) NOT NULL DEFAULT '';
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS ApartmentNumber varchar(20) NOT NULL DEFAULT '';
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS City varchar(100) NOT NULL DEFAULT '';
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS PostalCode varchar(10) NOT NULL DEFAULT '';
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS PostTown varchar(100) NOT NULL DEFAULT '';
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS Phone varchar(40) NOT NULL DEFAULT '';
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS PaymentDays integer NOT NULL DEFAULT 0;
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS Discount numeric(5,2) NOT NULL DEFAULT 0;
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS IsPayer boolean NOT NULL DEFAULT true;
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS DefaultPayerId integer REFERENCES Contractor (ContractorId);
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS PaymentKinds varchar(100) NOT NULL DEFAULT '';
-- The number of the customer card given to the contractor, empty while it has none.
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS CardNumber varchar(40) NOT NULL DEFAULT '';
-- A customer's contact and account as the customer lists read them: fax, e-mail, the balance of
-- its account, and whether it is a VIP, an employee, a supplier or a foreign contractor.
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS Fax varchar(40) NOT NULL DEFAULT '';
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS Email varchar(100) NOT NULL DEFAULT '';
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS Balance numeric(15,2) NOT NULL DEFAULT 0;
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS IsVip boolean NOT NULL DEFAULT false;
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS IsEmployee boolean NOT NULL DEFAULT false;
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS IsSupplier boolean NOT NULL DEFAULT false;
ALTER TABLE Contractor ADD COLUMN IF NOT EXISTS IsForeign boolean NOT NULL DEFAULT false;
-- The licence plates of a customer's cars, by which the sale and the VAT invoice find the customer.
CREATE TABLE IF NOT EXISTS ContractorPlate (
    ContractorId integer NOT NULL REFERENCES Contractor (ContractorId) ON DELETE CASCADE,
    Plate varchar(20) NOT NULL,
    PRIMARY KEY (ContractorId, Plate)
);

-- The prices of a contractor's contract, in force from ValidFrom to ValidTo (open when null);
-- the delivery corrections and the external delivery price their rows with them.
CREATE TABLE IF NOT EXISTS ContractPrice (
    ContractorId integer NOT NULL REFERENCES Contractor (ContractorId),
    ProductId integer NOT NULL REFERENCES Product (ProductId),
    Price numeric(15,2) NOT NULL,
    ValidFrom date,
    ValidTo date,
    PRIMARY KEY (ContractorId, ProductId)
);

-- Discounts of the products that the rows of stock documents take on the document's date: Rate
-- in percent, from MinQuantity on.
CREATE TABLE IF NOT EXISTS ProductDiscount (
    ProductId integer NOT NULL REFERENCES Product (ProductId) ON DELETE CASCADE,
    ValidFrom date NOT NULL,
    ValidTo date NOT NULL,
    MinQuantity numeric(15,3) NOT NULL DEFAULT 0,
    Rate numeric(5,2) NOT NULL
);

-- A product's group (ProductGroup): the price check's currency pick offers the products of the
-- scanned product's group.
ALTER TABLE Product ADD COLUMN IF NOT EXISTS ProductGroupId integer;

-- A product's description, its lines parted by line feeds: the product dialog's information and
-- the receipt's description columns show them.
ALTER TABLE Product ADD COLUMN IF NOT EXISTS Description text NOT NULL DEFAULT '';

-- A product of a restriction level above 0 is sold only to a customer allowed it; the EU and non-EU
-- flags allow its sale on board by the flight's destination; a limited product's locked stock stays
-- locked when its line goes.
ALTER TABLE Product ADD COLUMN IF NOT EXISTS RestrictionLevel integer NOT NULL DEFAULT 0;
ALTER TABLE Product ADD COLUMN IF NOT EXISTS EuSaleAllowed boolean NOT NULL DEFAULT true;
ALTER TABLE Product ADD COLUMN IF NOT EXISTS NonEuSaleAllowed boolean NOT NULL DEFAULT true;
ALTER TABLE Product ADD COLUMN IF NOT EXISTS Limited boolean NOT NULL DEFAULT true;
-- The product's price in loyalty points, for which the receipt's gift issue gives it (0: none).
ALTER TABLE Product ADD COLUMN IF NOT EXISTS LoyaltyPointsPrice numeric(15,2) NOT NULL DEFAULT 0;
-- The product's type, coded as the product card numbers it: 0 article, 1 returnable package,
-- 2 service, 3 prepaid top-up, 4 fuel, 5 vignette, 6 gastronomic set.
ALTER TABLE Product ADD COLUMN IF NOT EXISTS ProductType integer NOT NULL DEFAULT 0;

-- The shift monitor of the back office shows the active operators' last shifts, each with the
-- register where it was opened.
ALTER TABLE Operator ADD COLUMN IF NOT EXISTS Active boolean NOT NULL DEFAULT true;
ALTER TABLE CashierShift ADD COLUMN IF NOT EXISTS PosName varchar(100) NOT NULL DEFAULT '';

-- The operator who saved a document (the cashier who sold a receipt): the back office's reports
-- by cashier and the document lists read it, the lists the time of the last change too.
ALTER TABLE Document ADD COLUMN IF NOT EXISTS OperatorId integer REFERENCES Operator (OperatorId);
ALTER TABLE Document ADD COLUMN IF NOT EXISTS LastUpdate timestamp NOT NULL DEFAULT current_timestamp;
-- The last number taken of each POS Premium document type (Pos72DocumentType code) in each
-- register, when the stock manager numbers the documents (DocumentActivator).
CREATE TABLE IF NOT EXISTS StockDocumentNumber (
    Type integer NOT NULL,
    DocumentId integer NOT NULL,
    Number integer NOT NULL DEFAULT 0,
    PRIMARY KEY (Type, DocumentId)
);

-- The id that another store's database gives a document taken from it (ReceiptImport).
ALTER TABLE Document ADD COLUMN IF NOT EXISTS ExternalId varchar(40);

-- The payer of a VAT invoice (its recipient is ContractorId), whose name the lists show.
ALTER TABLE Document ADD COLUMN IF NOT EXISTS PayerId integer REFERENCES Contractor (ContractorId);
