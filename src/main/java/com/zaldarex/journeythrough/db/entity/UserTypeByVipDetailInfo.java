package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class UserTypeByVipDetailInfo implements Serializable {
}
