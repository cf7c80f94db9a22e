// Stand-in for the AliUser login SDK's registration parameters (a type in the in-tree ILoginBusiness only).
package com.ali.user.mobile.register.param;

public class RegistParam {
}
