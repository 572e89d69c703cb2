-- Tables of the PC-Market 7.2 database that the data exchange server reads.

-- Cash registers; the connection test lists their names.
CREATE TABLE IF NOT EXISTS Pos (
    PosId integer PRIMARY KEY,
    Name varchar(100) NOT NULL
);
