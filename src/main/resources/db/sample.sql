-- Sample data for a first run, loaded after schema.sql.

INSERT INTO usergroup (GroupCode, GroupName) VALUES ('CLERK', 'Clerk Group');
INSERT INTO user (UserCode, UserName, GroupCode, SiteCode) VALUES
    ('admin', 'Admin User', 'ADMIN', '01'),
    ('clerk', 'Clerk User', 'CLERK', '02');
INSERT INTO userrights (GroupCode, RightsName) VALUES
    ('ADMIN', 'Stock In Entry - Approve'), ('ADMIN', 'Stock In Entry - Print'),
    ('ADMIN', 'Stock In Entry - Edit'), ('ADMIN', 'Stock In Entry - Edit Approved'),
    ('ADMIN', 'Voucher - Approve'), ('ADMIN', 'Voucher - Print'),
    ('ADMIN', 'Voucher - Edit'), ('ADMIN', 'Voucher - Edit Approved'),
    ('ADMIN', 'Expenses - Approve'), ('ADMIN', 'Expenses - Print'),
    ('ADMIN', 'Expenses - Edit'), ('ADMIN', 'Expenses - Edit Approved'),
    ('CLERK', 'Stock In Entry - Print'), ('CLERK', 'Stock In Entry - Edit');

INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc) VALUES
    ('PC', 'Piece'), ('BOX', 'Box'), ('GAL', 'Gallon');
INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc) VALUES ('HW', 'Hardware'), ('PT', 'Paint'), ('SV', 'Services');
INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, ItemGroupCode, BuyUnit, Cost, SellingPrice, Inventory, Status) VALUES
    ('I-0001', 'Claw Hammer', '16 oz', 'HW', 'PC', 240, 300, 1, 'A'),
    ('I-0002', 'Common Nails', '2 inch', 'HW', 'BOX', 95, 120, 1, 'A'),
    ('I-0003', 'Latex Paint White', '1 gallon', 'PT', 'GAL', 500, 650, 1, 'A'),
    ('I-0004', 'Delivery Service', 'per trip', 'SV', 'PC', 800, 0, 2, 'A');
INSERT INTO itemunit (ItemCode, UnitOfMeasureCode, Conversion) VALUES
    ('I-0001', 'PC', 1), ('I-0002', 'BOX', 1), ('I-0002', 'PC', 100), ('I-0003', 'GAL', 1);

INSERT INTO bank (BankCode, BankName, AccountNumber, AccountName) VALUES
    ('BK1', 'First Bank', '1111-01', 'ABC Hardware Supply'),
    ('BK2', 'Second Bank', '2222-02', 'XYZ Paints');
INSERT INTO supplier (SupplierCode, SupplierName, Address, ContactPerson, PhoneNo1, TIN, BankCode, AccountNo, AccountName, AreaCode) VALUES
    ('S-0001', 'ABC Hardware Supply', 'Cebu City', 'Ana Reyes', '(032) 222-1111', '111-222-333', 'BK1', '1111-01', 'ABC Hardware Supply', '01'),
    ('S-0002', 'XYZ Paints', 'Mandaue City', 'Ben Cruz', '(032) 333-2222', '444-555-666', 'BK2', '2222-02', 'XYZ Paints', '01');
INSERT INTO customer (CustomerCode, CustomerName, Address, PhoneNo1, Status) VALUES
    ('C-0001', 'Juan Dela Cruz', 'Talisay City', '0917-000-0001', 'A');

INSERT INTO itemsupplier (ItemCode, SupplierCode, Price, Discount, PriceDate) VALUES
    ('I-0001', 'S-0001', 245, 0, '2026-01-05'),
    ('I-0001', 'S-0001', 238, 0, '2026-06-01'),
    ('I-0003', 'S-0002', 495, 5, '2026-05-01');

INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, SupplierCode, Status) VALUES ('PO-0001', '2026-12-01', 'S-0001', 'A');
INSERT INTO purchasing (PurchasingNo, ItemCode, OrderQuantity, ReceivedQuantity, ReceiveUnit, Price, Discount) VALUES
    ('PO-0001', 'I-0001', 10, 0, 'PC', 240, 0),
    ('PO-0001', 'I-0002', 5, 0, 'BOX', 95, 0);

INSERT INTO receivingsummary (ReceivingNo, ReceiptNo, SupplierCode, SiteCode, TypeCode, ActualReceivedDate, CreatedDate, PreparedBy, ApprovedBy, ApprovedDate, Status, OriginalAmount, WithVat) VALUES
    ('RR-0001', 'INV-1001', 'S-0001', '01', 'RR', '2026-11-02', '2026-11-02', 'admin', 'admin', '2026-11-02', 'A', 5750, 1),
    ('VC-0001', 'INV-2001', 'S-0002', '01', 'Voucher', '2026-11-20', '2026-11-20', 'admin', NULL, NULL, 'N', 990, 0);
INSERT INTO receiving (ReceivingNo, ItemCode, ReceivingUnit, ReceivingSite, ReceivedQuantity, Price, Amount, Seq, BatchNo, CreatedDate) VALUES
    ('RR-0001', 'I-0001', 'PC', '01', 20, 240, 4800, 1, 'B-100', '2026-11-02'),
    ('RR-0001', 'I-0002', 'BOX', '01', 10, 95, 950, 2, 'B-101', '2026-11-02'),
    ('VC-0001', 'I-0003', 'GAL', '01', 2, 495, 990, 1, NULL, '2026-11-20');

INSERT INTO receivingreturn (ReturnNo, ReturnDate, SupplierCode, Remarks, PreparedBy, Status) VALUES
    ('RS-0001', '2026-11-05', 'S-0001', 'Damaged', 'admin', 'A');
INSERT INTO receivingreturndetail (ReturnNo, ReceivingID, Quantity) VALUES ('RS-0001', 1, 2);

INSERT INTO withdrawalsummary (WithdrawalNo, DeliveryDate, CustomerCode, TypeCode, DocumentNo, PreparedBy, Status) VALUES
    ('DR-0001', '2026-11-10', 'C-0001', 'DR', 'SI-5001', 'admin', 'A');
INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Unit, SiteCodeDetail) VALUES
    ('DR-0001', 'I-0001', 5, 'PC', '01');

INSERT INTO transfersummary (TransferNo, TransferDate, SiteCode1, SiteCode2, Remarks, PreparedBy, Status) VALUES
    ('TR-0001', '2026-11-15', '01', '02', 'Restock Lawaan', 'admin', 'A');
INSERT INTO transfer (TransferNo, ItemCode, Quantity, TransferUnit) VALUES ('TR-0001', 'I-0001', 3, 'PC');
