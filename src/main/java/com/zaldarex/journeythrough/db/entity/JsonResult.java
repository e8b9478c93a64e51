/*
 * Wraps a payload of type T with a Verify object that holds sign and desc strings.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class JsonResult<T> implements Serializable
{

    public Verify verify = new Verify();

    public T data;

    public class Verify implements Serializable
    {
        public String sign;

        public String desc;

    }

}
