/*
 * Cognito developer-authenticated identity provider that reports the identity id and token given
 * by the app's own server instead of fetching them: refresh stores both in the base class and
 * returns the token, and getIdentityId returns the server identity.
 */
package com.landeto.bkie.aws;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;

public class FHMAuthenticationProvider extends AWSAbstractCognitoDeveloperIdentityProvider {

	private final static String developerProvider = "verticalBkie";

    private String serverIdentity = "";
    private String serverToken = "";

	public FHMAuthenticationProvider(String accountId, String identityPoolId, Regions region, String serverIdentity, String serverToken) {
		super(accountId, identityPoolId, region);
		this.serverIdentity = serverIdentity;
		this.serverToken = serverToken;
	}

	@Override
	public String refresh() {

		setToken(serverToken);
        update(serverIdentity, serverToken);

		return serverToken;
	}

	@Override
	public String getIdentityId() {
		identityId = serverIdentity;
		return identityId;
	}

	@Override
	public String getProviderName() {
		return developerProvider;
	}

}
