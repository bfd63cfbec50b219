// Stand-in for LiteOrm's AssignType (library not served here): how a primary key gets its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF
}
