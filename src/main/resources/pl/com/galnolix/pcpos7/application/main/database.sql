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
