package com.quaranor.jobswork;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
	public static final class permission {
		/**
		 * Must equal the permission name declared in the app manifest.
		 */
		public static final String jobswork = "getui.permission.GetuiService.com.job.jobswork";
	}
}
