/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class RepayPlanInfo implements Serializable {
}
