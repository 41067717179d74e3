/*
 * Serializable root for model classes, with a fixed serialVersionUID.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

import java.io.Serializable;

public class BaseModel implements Serializable 
{
  private static final long serialVersionUID = -7060210544600464481L;
  
}
