-- MariaDB schema of the shop ERP: the tables that the entities map and that the given SQL reads,
-- with the reference rows that the code names.

CREATE TABLE area (
    AreaCode VARCHAR(10) PRIMARY KEY,
    AreaName VARCHAR(100)
);

CREATE TABLE bank (
    BankCode VARCHAR(10) PRIMARY KEY,
    BankName VARCHAR(100),
    AccountNumber VARCHAR(50),
    AccountName VARCHAR(100)
);

CREATE TABLE site (
    SiteCode VARCHAR(10) PRIMARY KEY,
    SiteName VARCHAR(100),
    CompanyName VARCHAR(100),
    Address1 VARCHAR(200),
    Address2 VARCHAR(200),
    TelephoneNo VARCHAR(50)
);

CREATE TABLE system (
    SystemID INT PRIMARY KEY,
    CompanyName VARCHAR(100)
);

CREATE TABLE usergroup (
    GroupCode VARCHAR(10) PRIMARY KEY,
    GroupName VARCHAR(100)
);

CREATE TABLE user (
    UserCode VARCHAR(20) PRIMARY KEY,
    UserName VARCHAR(100),
    GroupCode VARCHAR(10),
    SiteCode VARCHAR(10)
);

CREATE TABLE userrights (
    GroupCode VARCHAR(10),
    RightsName VARCHAR(100),
    PRIMARY KEY (GroupCode, RightsName)
);

CREATE TABLE transactiontype (
    TypeCode VARCHAR(10) PRIMARY KEY,
    TypeName VARCHAR(100)
);

CREATE TABLE unitofmeasure (
    UnitOfMeasureCode VARCHAR(10) PRIMARY KEY,
    UnitOfMeasureDesc VARCHAR(100)
);

CREATE TABLE itemgroup (
    ItemGroupCode VARCHAR(10) PRIMARY KEY,
    ItemGroupDesc VARCHAR(100)
);

CREATE TABLE item (
    ItemCode VARCHAR(20) PRIMARY KEY,
    ItemDesc VARCHAR(200),
    ItemSpecs VARCHAR(200),
    ItemGroupCode VARCHAR(10),
    BuyUnit VARCHAR(10),
    Cost DOUBLE,
    CostDate DATETIME,
    SellingPrice DOUBLE,
    Inventory INT DEFAULT 1,
    Status CHAR(1) DEFAULT 'A'
);

CREATE TABLE itemunit (
    ItemUnitID INT AUTO_INCREMENT PRIMARY KEY,
    ItemCode VARCHAR(20),
    UnitOfMeasureCode VARCHAR(10),
    Conversion DOUBLE
);

CREATE TABLE itemitem (
    ItemItemID INT AUTO_INCREMENT PRIMARY KEY,
    Item1 VARCHAR(20),
    Item2 VARCHAR(20),
    Quantity DOUBLE
);

CREATE TABLE supplier (
    SupplierCode VARCHAR(20) PRIMARY KEY,
    SupplierName VARCHAR(200),
    Address VARCHAR(200),
    ContactPerson VARCHAR(100),
    PhoneNo1 VARCHAR(50),
    PhoneNo2 VARCHAR(50),
    PhoneNo3 VARCHAR(50),
    PhoneNo4 VARCHAR(50),
    CellNo VARCHAR(50),
    Email VARCHAR(100),
    FaxNo VARCHAR(50),
    BusinessCode VARCHAR(20),
    TIN VARCHAR(50),
    VatNo VARCHAR(50),
    TermCode VARCHAR(20),
    BankCode VARCHAR(10),
    AccountNo VARCHAR(50),
    AccountName VARCHAR(100),
    Branch VARCHAR(100),
    SupplierRemarks VARCHAR(200),
    AreaCode VARCHAR(10)
);

CREATE TABLE customer (
    CustomerCode VARCHAR(20) PRIMARY KEY,
    CustomerName VARCHAR(200),
    Address VARCHAR(200),
    ContactPerson VARCHAR(100),
    PhoneNo1 VARCHAR(50),
    PhoneNo2 VARCHAR(50),
    PhoneNo3 VARCHAR(50),
    PhoneNo4 VARCHAR(50),
    CellNo VARCHAR(50),
    Email VARCHAR(100),
    FaxNo VARCHAR(50),
    BusinessCode VARCHAR(20),
    TIN VARCHAR(50),
    VatNo VARCHAR(50),
    TermCode VARCHAR(20),
    BankCode VARCHAR(10),
    AccountNo VARCHAR(50),
    AccountName VARCHAR(100),
    Branch VARCHAR(100),
    CustomerRemarks VARCHAR(200),
    Status CHAR(1) DEFAULT 'A'
);

CREATE TABLE itemsupplier (
    ItemSupplierID INT AUTO_INCREMENT PRIMARY KEY,
    ItemCode VARCHAR(20),
    SupplierCode VARCHAR(20),
    Price DOUBLE,
    Discount DOUBLE,
    PriceDate DATETIME,
    FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode)
);

CREATE TABLE purchasingsummary (
    PurchasingNo VARCHAR(20) PRIMARY KEY,
    PurchasingDate DATETIME,
    SupplierCode VARCHAR(20),
    Status CHAR(1) DEFAULT 'A',
    FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode)
);

CREATE TABLE purchasing (
    PurchasingID INT AUTO_INCREMENT PRIMARY KEY,
    PurchasingNo VARCHAR(20),
    ItemCode VARCHAR(20),
    OrderQuantity DOUBLE,
    ReceivedQuantity DOUBLE DEFAULT 0,
    ReceiveUnit VARCHAR(10),
    Price DOUBLE,
    Discount DOUBLE,
    CustomerCode VARCHAR(20)
);

CREATE TABLE paymentsummary (
    PaymentNo VARCHAR(20) PRIMARY KEY,
    PaymentDate DATETIME,
    SupplierCode VARCHAR(20),
    FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode)
);

CREATE TABLE memo (
    MemoNo VARCHAR(20) PRIMARY KEY,
    MemoDate DATETIME,
    SupplierCode VARCHAR(20),
    FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode)
);

CREATE TABLE receivingsummary (
    ReceivingNo VARCHAR(20) PRIMARY KEY,
    ReceiptNo VARCHAR(50),
    SupplierCode VARCHAR(20),
    SiteCode VARCHAR(10),
    TypeCode VARCHAR(10),
    ActualReceivedDate DATETIME,
    DocumentDate DATETIME,
    CreatedDate DATETIME,
    ApprovedDate DATETIME,
    ApprovedBy VARCHAR(20),
    PreparedBy VARCHAR(20),
    Status CHAR(1),
    OriginalAmount DOUBLE,
    WithVat TINYINT(1),
    CheckedBy VARCHAR(100),
    ShipDate DATETIME,
    Vessel VARCHAR(100),
    VoyageNo VARCHAR(50),
    BillOfLading VARCHAR(50),
    Remarks VARCHAR(200),
    PaymentDetails TEXT,
    FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode)
);

CREATE TABLE receiving (
    ReceivingID INT AUTO_INCREMENT PRIMARY KEY,
    ReceivingNo VARCHAR(20),
    ItemCode VARCHAR(20),
    PurchasingID INT,
    ReceivingUnit VARCHAR(10),
    ReceivingSite VARCHAR(10),
    CustomerCode VARCHAR(20),
    IssuedQuantity DOUBLE,
    ReceivedQuantity DOUBLE,
    ReturnQuantity DOUBLE,
    Price DOUBLE,
    Discount DOUBLE,
    Percentage1 FLOAT,
    Percentage2 FLOAT,
    Percentage3 FLOAT,
    Amount DOUBLE,
    BinNo VARCHAR(20),
    Seq INT,
    BatchNo VARCHAR(50),
    MemoNo VARCHAR(20),
    CreatedDate DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE receivingreturn (
    ReturnNo VARCHAR(20) PRIMARY KEY,
    ReturnDate DATETIME,
    SupplierCode VARCHAR(20),
    Remarks VARCHAR(200),
    PreparedBy VARCHAR(20),
    Status CHAR(1)
);

CREATE TABLE receivingreturndetail (
    ReturnDetailID INT AUTO_INCREMENT PRIMARY KEY,
    ReturnNo VARCHAR(20),
    ReceivingID INT,
    Quantity DOUBLE
);

CREATE TABLE withdrawalsummary (
    WithdrawalNo VARCHAR(20) PRIMARY KEY,
    DeliveryDate DATETIME,
    CustomerCode VARCHAR(20),
    TypeCode VARCHAR(10),
    DocumentNo VARCHAR(50),
    PreparedBy VARCHAR(20),
    Status CHAR(1)
);

CREATE TABLE withdrawal (
    WithdrawalID INT AUTO_INCREMENT PRIMARY KEY,
    WithdrawalNo VARCHAR(20),
    ItemCode VARCHAR(20),
    ReleasedQuantity DOUBLE,
    Unit VARCHAR(10),
    SiteCodeDetail VARCHAR(10)
);

CREATE TABLE withdrawalreturn (
    ReturnNo VARCHAR(20) PRIMARY KEY,
    ReturnDate DATETIME,
    CustomerCode VARCHAR(20),
    Remarks VARCHAR(200),
    PreparedBy VARCHAR(20),
    Status CHAR(1)
);

CREATE TABLE withdrawalreturndetail (
    ReturnDetailID INT AUTO_INCREMENT PRIMARY KEY,
    ReturnNo VARCHAR(20),
    WithdrawalID INT,
    Quantity DOUBLE
);

CREATE TABLE salesordersummary (
    SalesOrderNo VARCHAR(20) PRIMARY KEY,
    OrderDate DATETIME,
    CustomerCode VARCHAR(20),
    SiteCode VARCHAR(10),
    PreparedBy VARCHAR(20),
    Status CHAR(1)
);

CREATE TABLE salesorder (
    SalesOrderID INT AUTO_INCREMENT PRIMARY KEY,
    SalesOrderNo VARCHAR(20),
    ItemCode VARCHAR(20),
    OrderQuantity DOUBLE,
    ReceivedQuantity DOUBLE DEFAULT 0
);

CREATE TABLE transfersummary (
    TransferNo VARCHAR(20) PRIMARY KEY,
    TransferDate DATETIME,
    SiteCode1 VARCHAR(10),
    SiteCode2 VARCHAR(10),
    Remarks VARCHAR(200),
    PreparedBy VARCHAR(20),
    Status CHAR(1)
);

CREATE TABLE transfer (
    TransferID INT AUTO_INCREMENT PRIMARY KEY,
    TransferNo VARCHAR(20),
    ItemCode VARCHAR(20),
    Quantity DOUBLE,
    TransferUnit VARCHAR(10)
);

INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo) VALUES
    ('01', 'TABUNOK', 'Sample Hardware', 'Tabunok', 'Talisay City', '(032) 111-0001'),
    ('02', 'LAWAAN', 'Sample Hardware', 'Lawaan', 'Talisay City', '(032) 111-0002'),
    ('03', 'OPAO', 'Sample Hardware', 'Opao', 'Mandaue City', '(032) 111-0003'),
    ('04', 'RECLA', 'Sample Hardware', 'Reclamation Area', 'Cebu City', '(032) 111-0004'),
    ('05', 'MACTAN', 'Sample Hardware Mactan', 'Mactan', 'Lapu-Lapu City', '(032) 111-0005'),
    ('06', 'LILOAN', 'Sample Hardware', 'Liloan', 'Cebu', '(032) 111-0006');
INSERT INTO area (AreaCode, AreaName) VALUES ('01', 'Cebu');
INSERT INTO transactiontype (TypeCode, TypeName) VALUES ('RR', 'Receiving Report'), ('Voucher', 'Voucher');
INSERT INTO usergroup (GroupCode, GroupName) VALUES ('ADMIN', 'Administrator Group');
INSERT INTO system (SystemID, CompanyName) VALUES (1, 'Sample Hardware');
INSERT INTO supplier (SupplierCode, SupplierName) VALUES ('S-0000', 'Cash Supplier');
