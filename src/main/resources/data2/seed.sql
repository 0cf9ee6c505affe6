-- Data of a new store (run by dtv.data2.access.impl.jdbc.JDBCDataSourceMgr once, when it creates
-- the database of a data source): store 101 of organization 1 with its tax location and store bank,
-- and one manager, sign-in "manager", password "manager1", whose group (MANAGER, bit 1 of the group
-- bitmap) holds the privileges that the program checks.

INSERT INTO SEC_GROUP (ORGANIZATION_ID, GROUP_ID, DESCRIPTION, BITMAP_POSITION, GROUP_RANK)
  VALUES (1, 'MANAGER', 'Manager', 1, 1);

INSERT INTO SEC_PRIVILEGE (ORGANIZATION_ID, PRIVILEGE_TYPE, DESCRIPTION, GROUP_MEMBERSHIP) VALUES
  (1, 'LOGIN', 'Sign in', X'01'),
  (1, 'CHEETAH_CLIENT_DEVICE_ACCESS', 'Admit a mobile device', X'01');

INSERT INTO HRS_EMPLOYEE (ORGANIZATION_ID, EMPLOYEE_ID, LOGIN_ID, FIRST_NAME, LAST_NAME, GROUP_MEMBERSHIP)
  VALUES (1, 'manager', 'manager', 'Store', 'Manager', 'AQ==');
INSERT INTO HRS_EMPLOYEE_STORE (ORGANIZATION_ID, RETAIL_LOCATION_ID, EMPLOYEE_ID) VALUES (1, 101, 'manager');
INSERT INTO HRS_EMPLOYEE_PASSWORD (ORGANIZATION_ID, EMPLOYEE_ID, EFFECTIVE_DATE, PASSWORD)
  VALUES (1, 'manager', TIMESTAMP '2000-01-01 00:00:00',
          '$pbkdf2-sha256$210000$Mgagx1dCxH1AMffKRb/V5w==$+GMJ0dWUHDCfZWZKk39aPK8B+ns52McGZwoNOG+L8+4=');

INSERT INTO TAX_TAX_LOCATION (ORGANIZATION_ID, TAX_LOCATION_ID, NAME) VALUES (1, '101', 'Store 101');
INSERT INTO TAX_RTL_LOC_TAX_MAPPING (ORGANIZATION_ID, RETAIL_LOCATION_ID, TAX_LOCATION_ID) VALUES (1, 101, '101');

INSERT INTO TND_TENDER (ORGANIZATION_ID, TENDER_ID, TENDER_TYPECODE, DESCRIPTION, CURRENCY_ID) VALUES
  (1, 'USD_CURRENCY', 'CURRENCY', 'US Dollar', 'USD'),
  (1, 'CHECK', 'CHECK', 'Check', 'USD');
INSERT INTO TSN_TNDR_REPOSITORY (ORGANIZATION_ID, RETAIL_LOCATION_ID, TNDR_REPOSITORY_ID, TYPE_CODE)
  VALUES (1, 101, 'STOREBANK', 'STOREBANK');
INSERT INTO TSN_SESSION (ORGANIZATION_ID, RETAIL_LOCATION_ID, SESSION_ID, TNDR_REPOSITORY_ID)
  VALUES (1, 101, 0, 'STOREBANK');
INSERT INTO TSN_SESSION_TENDER (ORGANIZATION_ID, RETAIL_LOCATION_ID, SESSION_ID, TENDER_ID, MEDIA_COUNT, MEDIA_AMOUNT)
  VALUES (1, 101, 0, 'USD_CURRENCY', 0, 0);

-- the devices of the server's own station (workstation 1): descriptions of its hardware
-- types (stored family names, InitDatabaseHardwareTypesWorker) and its network cash drawer, found at
-- this machine's address (port: system property dtv.hardware.ipcashdrawer.port, 30998 by default)
INSERT INTO CTL_DEVICE_CONFIG (ORGANIZATION_ID, RETAIL_LOCATION_ID, WORKSTATION_ID, HARDWARE_FAMILY_TYPE, HARDWARE_USE, DESCRIPTION) VALUES
  (1, 101, 0, 'LINE_DISPLAY', 'POLE', 'Pole display'),
  (1, 101, 1, 'CASH_DRAWER', 'IP_CASHDRAWER', 'Network cash drawer');
INSERT INTO CTL_IP_CASH_DRAWER_DEVICE (ORGANIZATION_ID, RETAIL_LOCATION_ID, WORKSTATION_ID, CASH_DRAWER_ID, DESCRIPTION)
  VALUES (1, 101, 1, 'localhost', 'Network cash drawer');

-- IPC: who may sign in to the store's environment program, and who administers it
-- (the password file written for that program lists them)
INSERT INTO SEC_PRIVILEGE (ORGANIZATION_ID, PRIVILEGE_TYPE, DESCRIPTION, GROUP_MEMBERSHIP) VALUES
  (1, 'LOGIN_TO_XENVIRONMENT', 'Sign in to the environment program', X'01'),
  (1, 'SYSTEM_ADMIN', 'Administer the environment program', X'01');

-- the manager's locale, and the privilege of entering training mode (menu entry)
UPDATE HRS_EMPLOYEE SET PREFERRED_LOCALE = 'en_US' WHERE ORGANIZATION_ID = 1 AND EMPLOYEE_ID = 'manager';
INSERT INTO SEC_PRIVILEGE (ORGANIZATION_ID, PRIVILEGE_TYPE, DESCRIPTION, GROUP_MEMBERSHIP) VALUES
  (1, 'TRAINING_MODE', 'Enter training mode', X'01');

-- a restricted trainee, sign-in "trainee", password "trainee1", who may sign in (group
-- TRAINEE, bit 2 of the group bitmap, holds the sign-in privilege only) but is turned away unless
-- the tablet is in training mode
INSERT INTO SEC_GROUP (ORGANIZATION_ID, GROUP_ID, DESCRIPTION, BITMAP_POSITION, GROUP_RANK)
  VALUES (1, 'TRAINEE', 'Trainee', 2, 2);
UPDATE SEC_PRIVILEGE SET GROUP_MEMBERSHIP = X'03' WHERE ORGANIZATION_ID = 1 AND PRIVILEGE_TYPE = 'LOGIN';
INSERT INTO HRS_EMPLOYEE (ORGANIZATION_ID, EMPLOYEE_ID, LOGIN_ID, FIRST_NAME, LAST_NAME, TRAINING_STATUS_ENUM,
                          GROUP_MEMBERSHIP)
  VALUES (1, 'trainee', 'trainee', 'Store', 'Trainee', 'RESTRICTED_TRAINEE', 'Ag==');
INSERT INTO HRS_EMPLOYEE_STORE (ORGANIZATION_ID, RETAIL_LOCATION_ID, EMPLOYEE_ID) VALUES (1, 101, 'trainee');
INSERT INTO HRS_EMPLOYEE_PASSWORD (ORGANIZATION_ID, EMPLOYEE_ID, EFFECTIVE_DATE, PASSWORD)
  VALUES (1, 'trainee', TIMESTAMP '2000-01-01 00:00:00',
          '$pbkdf2-sha256$210000$bV8sMAaMX9fGe9s+PyvbXQ==$Q9OKa0vLG8uoPQ1ML9XhgYlh0TdkkuIiRB/juYBmzSc=');

-- the modules an error report can name (ErrorInfoModel, code category MODULE_NAME), and
-- the quick items of the quick items tab (a category with one item in it, and one item)
INSERT INTO COM_CODE_VALUE (ORGANIZATION_ID, CATEGORY, CODE, DESCRIPTION, SORT_ORDER) VALUES
  (1, 'MODULE_NAME', 'SALE', 'Sale', 1),
  (1, 'MODULE_NAME', 'SIGN_IN', 'Sign in', 2);
INSERT INTO ITM_QUICK_ITEM (ORGANIZATION_ID, ITEM_ID, PARENT_ID, SORT_ORDER, DESCRIPTION, PARENT_ITEM) VALUES
  (1, 'BAGS', NULL, 1, 'Bags', TRUE),
  (1, 'BAG_PAPER', 'BAGS', 1, 'Paper bag', FALSE),
  (1, 'GIFT_CARD', NULL, 2, 'Gift card', FALSE);

-- the levels of the store's merchandise hierarchy (MerchHierarchyLevelInfo)
INSERT INTO ITM_MERCH_HIERARCHY_LEVEL (ORGANIZATION_ID, LEVEL_CODE, DESCRIPTION, SORT_ORDER) VALUES
  (1, 'DEPARTMENT', 'Department', 1),
  (1, 'CLASS', 'Class', 2);
