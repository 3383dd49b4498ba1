/*
 * Same paging and callback flow as CompilationBusiness, but with the v2 endpoint and results
 * parsed into CompilationDtoV2.
 */
package com.mireto.mobile.h5.net.compilation;

import android.content.Context;

import com.mireto.mobile.h5.domains.compilation.CompilationDtoV2;

/**
 * 合辑列表(v2)：每页20条，结果交给注册的回调
 */
public class CompilationBusinessV2 extends CompilationBusiness {

	public CompilationBusinessV2(Context context) {
		super(context, "http://api.example/h5ablum_v2/ablumlist", CompilationDtoV2.class);
	}
}
