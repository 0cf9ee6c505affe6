package dtv.email;

import dtv.util.security.ICredentialProvider;

/**
 * Makes mail jobs with the transport parameters of the program.
 *
 * @param <J> the kind of job made
 */
public interface IEmailJobFactory<J extends IEmailJob> {

  /**
   * Makes a job.
   *
   * @return the job
   */
  J createJob();

  /**
   * Sets the credentials used to sign in to the SMTP server by the jobs made afterwards.
   *
   * @param argServiceCredentials the credentials
   * @return this factory
   */
  IEmailJobFactory<J> setServiceCredentials(ICredentialProvider.ServiceCredentials argServiceCredentials);
}
