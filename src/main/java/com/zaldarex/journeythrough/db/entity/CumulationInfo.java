package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class CumulationInfo implements Serializable {
}
