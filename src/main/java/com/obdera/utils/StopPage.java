/*
 * JSP tag whose end tag makes the container stop evaluating the page, so nothing after it is
 * rendered.
 */
package com.obdera.utils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>Title: 停止页面标签 停止查看jsp页面的标签</p>
 * <p>Description: 停止查看jsp页面的标签</p>
 */

public class StopPage extends TagSupport {
  private static final long serialVersionUID = 754111734589893129L;
  public StopPage() {
  }

  public int doEndTag() throws JspException {

    return SKIP_PAGE;
  }


}
