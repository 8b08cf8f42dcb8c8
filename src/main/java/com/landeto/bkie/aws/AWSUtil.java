/*
 * Lazily creates and caches one Cognito credentials provider, one S3 client and one transfer
 * utility in static fields shared by the whole process, all fixed to the eu-west-1 region.
 * getTransferUtility builds on getS3Client, which builds on getCredProvider, so all three objects
 * keep the identity and token passed to whichever getter runs first. Later calls return the cached
 * objects and ignore their arguments until reset clears every field.
 */
package com.landeto.bkie.aws;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

public class AWSUtil {

	// AWS S3 client to perform data related actions (upload, download, etc.)
	private static AmazonS3Client sS3Client;
	// AWS Cognito Class to perform authentication on S3 request.
	private static CognitoCachingCredentialsProvider sCredProvider;
	// AWS Class to handle transfers between the app and the S3 service (downloading / uploading files)
	private static TransferUtility sTransferUtility;


	private static CognitoCachingCredentialsProvider getCredProvider(Context context, String serverIdentity, String serverToken) {
		if (sCredProvider == null) {
			// The account id is passed as null; the developer provider holds the server identity
			// and token for its refresh and getIdentityId.
			FHMAuthenticationProvider fhmProvider = new FHMAuthenticationProvider(null,
					"eu-west-1:00000000-0000-0000-0000-000000000000",
					Regions.fromName("eu-west-1"),
					serverIdentity,
					serverToken);

			sCredProvider = new CognitoCachingCredentialsProvider(context,
					fhmProvider,
					Regions.fromName("eu-west-1"));
		}
		return sCredProvider;
	}

	public static AmazonS3Client getS3Client(Context context, String serverIdentity, String serverToken) {
		if (sS3Client == null) {
			sS3Client = new AmazonS3Client(getCredProvider(context, serverIdentity, serverToken));

			sS3Client.setRegion(Region.getRegion(Regions.fromName("eu-west-1")));
		}
		return sS3Client;
	}

	public static TransferUtility getTransferUtility(Context context, String serverIdentity, String serverToken) {
		// With a null context nothing is built, and the cached value, possibly null, is returned.
		if (sTransferUtility == null && context != null) {
			sTransferUtility = TransferUtility.builder()
					.context(context.getApplicationContext())
					.s3Client(getS3Client(context.getApplicationContext(), serverIdentity, serverToken))
					.defaultBucket("bkie")
					.build();
		}
		return sTransferUtility;
	}

	public static void reset(){
		sS3Client = null;
		sCredProvider = null;
		sTransferUtility = null;
	}
}
