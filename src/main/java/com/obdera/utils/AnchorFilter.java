/*
 * Servlet filter that strips an anchor from GET query strings. If a raw '#' or its encoded form
 * "%23" appears, it redirects the client to the same URI with the query cut at the earlier marker.
 * All other requests go down the chain unchanged.
 */
package com.obdera.utils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AnchorFilter implements Filter {

	/*
	 * (non-Javadoc)
	 * @see javax.servlet.Filter#destroy()
	 */
	@Override
	public void destroy() {
	}

	/*
	 * (non-Javadoc)
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;
		
		String queryStr = req.getQueryString();
		
		if("GET".equals(req.getMethod()) && queryStr != null){
			int indexSharp = queryStr.indexOf("#"); //查找井号"#"的索引
			int index23 = queryStr.indexOf("%23"); // 23=#
			
			// A marker at index 0 is not cut, because only positive indexes count.
			if(indexSharp > 0 || index23 > 0){
				// Example: "a=1%23x#y" gives indexSharp 7 and index23 3, so the cut is at 3 and
				// the redirect target ends in "?a=1".
				int cutPoint = -1;
				
				// 锚点的地址
				if(indexSharp > 0){
					cutPoint = indexSharp;
					if(index23 > 0 && index23 < cutPoint){ // 选择靠前的锚点
						cutPoint = index23;
					}
				}else{
					cutPoint = index23;
				}
				
				// 去掉锚点后的查询串
				queryStr = queryStr.substring(0, cutPoint);
				
				// 跳转
				String uri = req.getRequestURI() + "?" + queryStr;
				res.sendRedirect(uri);
				// Returning here stops the chain, so no later filter or servlet handles this
				// request.
				return;
			}
		}
		
		// 执行下一个filter
		chain.doFilter(req, res);
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig config) throws ServletException {
		
	}
	
}
