// Stand-in for the SecurityGuard SDK package validity check interface.
package com.taobao.wireless.security.sdk.pkgvaliditycheck;

public interface IPkgValidityCheckComponent {
    boolean isPackageValid(String apkPath);
}
