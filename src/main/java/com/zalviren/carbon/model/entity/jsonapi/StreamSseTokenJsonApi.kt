/*
 * Declares StreamSseTokenJsonApi as a class without properties or methods.
 */
package com.zalviren.carbon.model.entity.jsonapi

class StreamSseTokenJsonApi
