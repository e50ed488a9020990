package com.selmetix.sky.business.faster.model;

/**
 * The header of a table reply, with the time (in nanoseconds) each decoding step took, as
 * cost.CostTimer adds them up.
 */
public class TableHeader {
    public long serialCost;
    public long equalCost;
    public long createCost;
    public long addCost;
    public long totalColumnCost;
}
