/*
 * Declares PollAnswersResponse as a class without properties or methods.
 */
package com.zalviren.carbon.model.response

class PollAnswersResponse
